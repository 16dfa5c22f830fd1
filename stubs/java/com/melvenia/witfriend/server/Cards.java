// Stand-in of the WitFriend server: business cards (saving a recognised card).
package com.melvenia.witfriend.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Cards implements WitFriendServer.Area {

    /** The card fields the app sends. */
    static final String[] FIELDS = {"name", "last_name", "first_name", "address", "postcode", "worktel",
            "mobile", "company", "fax", "email", "web", "note", "jobtitle", "qq", "size", "hometel"};

    /** One saved card. */
    public static class Card {
        public final String id;
        public final String userId;
        public final Map<String, String> fields;
        public final String createTime;

        Card(String id, String userId, Map<String, String> fields) {
            this.id = id;
            this.userId = userId;
            this.fields = fields;
            this.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        }

        /** The row the app reads as BusinessName (the Dian tab's business cards). */
        public JsonObject businessName() {
            String name = fields.get("name");
            if (name.isEmpty()) {
                name = fields.get("last_name") + fields.get("first_name");
            }
            return Reply.obj("id", id, "businessName", name, "companyName", fields.get("company"),
                    "position", fields.get("jobtitle"), "addressName", fields.get("address"),
                    "description", fields.get("note"), "createTime", createTime,
                    "videoUrl", "", "videoFristImage", "", "indirectindustry", "");
        }
    }

    /** Saved cards by userId, one per user (a new save replaces it), in the order first saved. */
    public static class Data {
        public final Map<String, Card> cards = new LinkedHashMap<String, Card>();
        int nextId = 1;
    }

    @Override
    public void install(WitFriendServer server) {
        server.endpoint("/businesscard/saveBusinesscard.do", this::save);
    }

    /** userId and the card fields; a card with every field empty is refused. */
    private JsonObject save(Request r) {
        if (r.store().user(r.param("userId")) == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, String> fields = new LinkedHashMap<String, String>();
        boolean any = false;
        for (String f : FIELDS) {
            fields.put(f, r.param(f).trim());
            any |= !fields.get(f).isEmpty();
        }
        if (!any) {
            return Reply.fail("名片信息为空");
        }
        Data data = r.store().area(Data.class, Data::new);
        Card old = data.cards.get(r.param("userId"));
        Card card = new Card(old != null ? old.id : String.valueOf(data.nextId++), r.param("userId"), fields);
        data.cards.put(card.userId, card);
        return Reply.ok("保存成功", Reply.obj("id", card.id));
    }
}

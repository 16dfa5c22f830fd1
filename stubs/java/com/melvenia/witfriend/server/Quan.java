// Stand-in of the WitFriend server: the friend circle (posts with pictures and who may see them,
// praise, comments and replies, delete).
package com.melvenia.witfriend.server;

import com.google.gson.JsonObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

class Quan implements WitFriendServer.Area {

    static final int PAGE = 10;

    static class Post {
        int id;
        String userId;
        String content;
        /** 1 all friends, 2 only the author, 3 the chosen friends. */
        String visibleType;
        Set<String> chosen = new HashSet<String>();
        /** Paths of the small pictures under the host root; the full one drops "-thumbnail". */
        List<String> images = new ArrayList<String>();
        String publishTime;
        Set<String> praised = new LinkedHashSet<String>();
        List<Comment> comments = new ArrayList<Comment>();
    }

    static class Comment {
        int id;
        String sendId;
        /** The sender of the comment replied to, "" for a plain comment. */
        String receiveId;
        String content;
    }

    static class Data {
        /** Oldest first. */
        final List<Post> posts = new ArrayList<Post>();
        int nextPost = 1;
        int nextComment = 1;
    }

    @Override
    public void install(WitFriendServer server) {
        server.endpoint("/file/dynamicUpload.do", this::upload);
        server.endpoint("/dynamic/get.do", this::get);
        server.endpoint("/dynamic/getFriendDynamic.do", this::getFriendDynamic);
        server.endpoint("/dynamic/praise.do", this::praise);
        server.endpoint("/dynamic/del.do", this::del);
        server.endpoint("/dynamic/getComment.do", this::getComment);
        server.endpoint("/dynamic/setComment.do", this::setComment);
        server.endpoint("/dynamic/getVisibleFriends.do", this::getVisibleFriends);
    }

    private static Data data(Request r) {
        return r.store().area(Data.class, Data::new);
    }

    /** The author, and friends the post is open to. */
    static boolean canSee(Store store, Post post, String viewerId) {
        if (post.userId.equals(viewerId)) {
            return true;
        }
        if (!store.areFriends(post.userId, viewerId)) {
            return false;
        }
        return "1".equals(post.visibleType) || "3".equals(post.visibleType) && post.chosen.contains(viewerId);
    }

    private static Post post(Request r, String viewerId) {
        for (Post p : data(r).posts) {
            if (String.valueOf(p.id).equals(r.param("dynamicId")) && canSee(r.store(), p, viewerId)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Multipart: userId, content, visibleType, userIdList ("[2, 5]" for visibleType 3, "null"
     * otherwise) and the pictures as parts "0", "1", ...
     */
    private JsonObject upload(Request r) throws IOException {
        User user = r.store().user(r.param("userId"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        if (r.param("content").trim().isEmpty()) {
            return Reply.fail("内容不能为空");
        }
        Post post = new Post();
        post.userId = user.id;
        post.content = r.param("content");
        post.visibleType = r.param("visibleType").matches("[123]") ? r.param("visibleType") : "1";
        for (String id : r.param("userIdList").replace("[", "").replace("]", "").split(",")) {
            if (r.store().areFriends(user.id, id.trim())) {
                post.chosen.add(id.trim());
            }
        }
        for (int i = 0; r.file(String.valueOf(i)) != null; i++) {
            post.images.add(thumbnail(r.file(String.valueOf(i))));
        }
        post.publishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        Data data = data(r);
        post.id = data.nextPost++;
        data.posts.add(post);
        return Reply.ok("发布成功", Reply.obj("dynamicId", post.id));
    }

    /** Writes a small copy beside the upload, name-thumbnail.ext, and returns its path. */
    private static String thumbnail(Request.Upload upload) throws IOException {
        String name = upload.file.getName();
        int dot = name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.');
        File small = new File(upload.file.getParentFile(), name.substring(0, dot) + "-thumbnail" + name.substring(dot));
        BufferedImage image = ImageIO.read(upload.file);
        if (image == null) {
            Files.copy(upload.file.toPath(), small.toPath());
        } else {
            double f = Math.min(1.0, 240.0 / Math.max(image.getWidth(), image.getHeight()));
            int w = Math.max(1, (int) (image.getWidth() * f));
            int h = Math.max(1, (int) (image.getHeight() * f));
            BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.drawImage(image, 0, 0, w, h, null);
            g.dispose();
            ImageIO.write(out, name.toLowerCase().endsWith(".png") ? "png" : "jpg", small);
        }
        return WitFriendServer.UPLOAD + small.getName();
    }

    /**
     * userId, role (1 the user's and friends' posts, 2 the user's own), rowId (-1 from the newest,
     * else the paging cursor) and type (1 reload, 2 newer than rowId, 3 older than rowId).
     */
    private JsonObject get(Request r) {
        String userId = r.param("userId");
        if (r.store().user(userId) == null) {
            return Reply.fail("用户不存在");
        }
        int rowId = r.param("rowId").matches("-?\\d+") ? Integer.parseInt(r.param("rowId")) : -1;
        List<JsonObject> rows = new ArrayList<JsonObject>();
        List<Post> posts = data(r).posts;
        for (int i = posts.size() - 1; i >= 0 && rows.size() < PAGE; i--) {
            Post p = posts.get(i);
            boolean inRange = rowId < 0 || ("2".equals(r.param("type")) ? p.id > rowId : "3".equals(r.param("type")) ? p.id < rowId : true);
            boolean mine = p.userId.equals(userId);
            if (inRange && ("2".equals(r.param("role")) ? mine : canSee(r.store(), p, userId))) {
                rows.add(row(r, p, userId));
            }
        }
        return Reply.ok(Reply.obj("list", Reply.list(rows)));
    }

    /** userId (the viewer), friendId, pageIndex from 1: the friend's posts the viewer may see. */
    private JsonObject getFriendDynamic(Request r) {
        String userId = r.param("userId");
        int page = r.param("pageIndex").matches("\\d+") ? Math.max(1, Integer.parseInt(r.param("pageIndex"))) : 1;
        List<JsonObject> rows = new ArrayList<JsonObject>();
        int skip = (page - 1) * PAGE;
        List<Post> posts = data(r).posts;
        for (int i = posts.size() - 1; i >= 0 && rows.size() < PAGE; i--) {
            Post p = posts.get(i);
            if (p.userId.equals(r.param("friendId")) && canSee(r.store(), p, userId) && skip-- <= 0) {
                rows.add(row(r, p, userId));
            }
        }
        return Reply.ok(Reply.obj("list", Reply.list(rows)));
    }

    private static JsonObject row(Request r, Post p, String viewerId) {
        User author = r.store().user(p.userId);
        StringBuilder images = new StringBuilder();
        for (String path : p.images) {
            images.append(images.length() > 0 ? "," : "").append(r.server().url(path));
        }
        return Reply.obj("rowId", p.id, "rowType", "1", "userId", p.userId, "realName", author.realName,
                "userHeadUrl", author.userHeadUrl, "company", author.company, "position", author.position,
                "business", Profile.name(r.store(), "industries", author.businessId),
                "address", author.address.isEmpty() ? "0" : author.address,
                "content", p.content, "publishTime", p.publishTime, "imageList", images,
                "visibleType", p.visibleType, "commentSum", p.comments.size(), "praiseSum", p.praised.size(),
                "praiseStatus", p.praised.contains(viewerId) ? "2" : "1");
    }

    /** userId, dynamicId: one praise a user. */
    private JsonObject praise(Request r) {
        Post post = post(r, r.param("userId"));
        if (post == null) {
            return Reply.fail("动态不存在");
        }
        if (!post.praised.add(r.param("userId"))) {
            return Reply.fail("您已赞过");
        }
        return Reply.ok(Reply.obj("praiseSum", post.praised.size()));
    }

    /** userId, dynamicId: the author only. */
    private JsonObject del(Request r) {
        Post post = post(r, r.param("userId"));
        if (post == null || !post.userId.equals(r.param("userId"))) {
            return Reply.fail("只能删除自己的动态");
        }
        data(r).posts.remove(post);
        return Reply.ok("删除成功", null);
    }

    /** dynamicId: the comments, oldest first. */
    private JsonObject getComment(Request r) {
        Post post = null;
        for (Post p : data(r).posts) {
            if (String.valueOf(p.id).equals(r.param("dynamicId"))) {
                post = p;
            }
        }
        if (post == null) {
            return Reply.fail("动态不存在");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Comment c : post.comments) {
            User receiver = r.store().user(c.receiveId);
            rows.add(Reply.obj("commentId", c.id, "sendId", c.sendId, "sendName", r.store().user(c.sendId).realName,
                    "receiveName", receiver == null ? "" : receiver.realName, "content", c.content));
        }
        return Reply.ok(Reply.obj("list", Reply.list(rows)));
    }

    /** userId, dynamicId, sendId, commentId ("" or the comment replied to), content. */
    private JsonObject setComment(Request r) {
        Post post = post(r, r.param("sendId"));
        if (post == null) {
            return Reply.fail("动态不存在");
        }
        if (r.param("content").trim().isEmpty()) {
            return Reply.fail("评论内容不能为空");
        }
        Comment comment = new Comment();
        comment.receiveId = "";
        for (Comment c : post.comments) {
            if (String.valueOf(c.id).equals(r.param("commentId"))) {
                comment.receiveId = c.sendId;
            }
        }
        if (!r.param("commentId").isEmpty() && comment.receiveId.isEmpty()) {
            return Reply.fail("评论不存在");
        }
        comment.id = data(r).nextComment++;
        comment.sendId = r.param("sendId");
        comment.content = r.param("content");
        post.comments.add(comment);
        return Reply.ok("评论成功", Reply.obj("commentId", comment.id));
    }

    /** userId: the friends a post can be opened to. */
    private JsonObject getVisibleFriends(Request r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (User friend : r.store().friendsOf(r.param("userId"))) {
            rows.add(Reply.obj("userId", friend.id, "realName", friend.realName, "userHeadUrl", friend.userHeadUrl));
        }
        return Reply.ok(Reply.obj("list", Reply.list(rows)));
    }
}

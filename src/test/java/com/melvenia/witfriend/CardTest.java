package com.melvenia.witfriend;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvenia.witfriend.activity.MyDetail_Activity;
import com.melvenia.witfriend.activity.MyDetail_VideoApproveActivity;
import com.melvenia.witfriend.server.Cards;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.selnoren.common.SelectPictureActivity;
import com.selnoren.common.cardcapture.PreviewActivity;
import com.selnoren.common.carddeal.CardDealActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardTest extends AppTestCase {

	/** A card photo picked from the gallery is recognised, and the card is saved. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void recognisedCardIsSaved() throws Exception {
		String userId = loggedIn("13800000041");
		MyDetail_VideoApproveActivity approve = approveScreen();
		scan(approve, photo("NAME:赵六\nMOBILE:13900000001\nCOMPANY:智友科技\nJOBTITLE:经理"));

		assertTrue(texts(approve.getWindow().getDecorView()).contains("赵六"));
		click(approve, R.id.register_text_confirm);
		waitForToast("保存成功");
		assertEquals("com.melvenia.witfriend.activity.MyDetail_CompileActivity",
				shadowOf(approve).getNextStartedActivity().getComponent().getClassName());
		Cards.Data cards = server.store().area(Cards.Data.class, Cards.Data::new);
		assertEquals("赵六", cards.cards.get(userId).businessName().get("businessName").getAsString());
		assertEquals("智友科技", cards.cards.get(userId).fields.get("company"));
	}

	/** A photo with no card on it gives no form to save; a form emptied by hand is refused. */
	@Test
	public void savingWithoutRecognitionIsRefused() throws Exception {
		String userId = loggedIn("13800000042");
		MyDetail_VideoApproveActivity approve = approveScreen();
		scan(approve, photo(null));
		assertEquals(View.GONE, approve.findViewById(R.id.register_text_confirm).getVisibility());
		assertEquals(View.GONE, approve.findViewById(R.id.card_approve_rl).getVisibility());

		scan(approve, photo("NAME:钱七"));
		type(approve, R.id.card_approve_names, "");
		click(approve, R.id.register_text_confirm);
		waitForToast("保存失败");
		assertNull(server.store().area(Cards.Data.class, Cards.Data::new).cards.get(userId));
	}

	/** From the "me" tab: my details, then the card approval. */
	private static MyDetail_VideoApproveActivity approveScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.main_tab_5);
		click(main, R.id.mine_detail_info);
		MyDetail_Activity detail = next(main, MyDetail_Activity.class);
		click(detail, R.id.mine_approve);
		return next(detail, MyDetail_VideoApproveActivity.class);
	}

	private static String loggedIn(String phone) {
		String userId = register(phone, "测试", "secret1");
		SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "userId", userId);
		return userId;
	}

	/** Scan button, gallery, the picked photo, recognition, and back to the card screen. */
	private static void scan(final MyDetail_VideoApproveActivity approve, File photo) throws Exception {
		click(approve, R.id.card_approve_btn);
		PreviewActivity preview = next(approve, PreviewActivity.class);
		click(preview, R.id.ry_capture_album);
		SelectPictureActivity select = next(preview, SelectPictureActivity.class);
		Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
		shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		final CardDealActivity deal = next(select, CardDealActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return deal.isFinishing();
			}
		});
		shadowOf(approve).receiveResult(new Intent(approve, PreviewActivity.class), Activity.RESULT_OK, null);
	}

	/** A 800×480 JPEG photo; the card text, if any, in its comment as the engine stand-in reads it. */
	private static File photo(String card) throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(800, 480, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		byte[] image = jpeg.toByteArray();
		File f = File.createTempFile("card", ".jpg");
		FileOutputStream out = new FileOutputStream(f);
		out.write(image, 0, 2);
		if (card != null) {
			byte[] text = card.getBytes(StandardCharsets.UTF_8);
			out.write(new byte[] {(byte) 0xFF, (byte) 0xFE, (byte) ((text.length + 2) >> 8), (byte) (text.length + 2)});
			out.write(text);
		}
		out.write(image, 2, image.length - 2);
		out.close();
		return f;
	}
}

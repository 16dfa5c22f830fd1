package com.melvenia.witfriend.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.melvenia.witfriend.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji faces of comments: a text key such as "[微笑]" and its picture. The map keeps the order
 * of the face panel, NUM faces a page.
 */
public class SmileUtils2 {

	/** Faces on one page of the panel; the cell after them is backspace. */
	public static final int NUM = 15;

	private static final Map<String, Integer> faceMap = new LinkedHashMap<String, Integer>();
	private static final Pattern KEY = Pattern.compile("\\[[^\\[\\]]+\\]");

	public static void init() {
		if (!faceMap.isEmpty()) {
			return;
		}
		add("[微笑]", R.drawable.weixiao);
		add("[撇嘴]", R.drawable.piezui);
		add("[色]", R.drawable.se);
		add("[闭嘴]", R.drawable.bizui);
		add("[睡]", R.drawable.shui);
		add("[流泪]", R.drawable.liulei);
		add("[调皮]", R.drawable.tiaopi);
		add("[呲牙]", R.drawable.ziya);
		add("[惊讶]", R.drawable.jingya);
		add("[难过]", R.drawable.nanguo);
		add("[酷]", R.drawable.ku);
		add("[冷汗]", R.drawable.lenghan);
		add("[抓狂]", R.drawable.zhuakuang);
		add("[吐]", R.drawable.tu);
		add("[偷笑]", R.drawable.touxiao);
		add("[愉快]", R.drawable.yukuai);
		add("[白眼]", R.drawable.baiyan);
		add("[傲慢]", R.drawable.aoman);
		add("[饥饿]", R.drawable.jie);
		add("[困]", R.drawable.kun);
		add("[惊恐]", R.drawable.jingkong);
		add("[流汗]", R.drawable.liuhan);
		add("[嘘]", R.drawable.xu);
		add("[晕]", R.drawable.yun);
		add("[衰]", R.drawable.shuai);
		add("[骷髅]", R.drawable.kulu);
		add("[敲打]", R.drawable.qiaoda);
		add("[再见]", R.drawable.zaijian);
		add("[抠鼻]", R.drawable.koubi);
		add("[糗大了]", R.drawable.qiudale);
		add("[左哼哼]", R.drawable.zuohengheng);
		add("[右哼哼]", R.drawable.youhengheng);
		add("[鄙视]", R.drawable.bishi);
		add("[委屈]", R.drawable.weiqu);
		add("[快哭了]", R.drawable.kuaikule);
		add("[阴险]", R.drawable.yinxian);
		add("[亲亲]", R.drawable.qinqin);
		add("[吓]", R.drawable.xia);
		add("[可怜]", R.drawable.kelian);
		add("[咒骂]", R.drawable.zhouma);
		add("[疑问]", R.drawable.yiwen);
		add("[西瓜]", R.drawable.xigua);
		add("[啤酒]", R.drawable.pijiu);
		add("[篮球]", R.drawable.lanqiu);
		add("[乒乓]", R.drawable.pingpang);
	}

	private static void add(String key, int drawable) {
		faceMap.put(key, drawable);
	}

	public static Map<String, Integer> getFaceMap() {
		init();
		return faceMap;
	}

	/** The text with each face key shown as its picture; the text's own spans are kept. */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = new SpannableString(text);
		Matcher matcher = KEY.matcher(text);
		while (matcher.find()) {
			Integer drawable = getFaceMap().get(matcher.group());
			if (drawable != null) {
				spannable.setSpan(new ImageSpan(context, drawable), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}

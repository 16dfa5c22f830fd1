// Plain stand-in for the Easemob chat SDK (chat and sign-in service that cannot be had here): only
// the members this project calls. The signed-in user, groups and contacts live in memory.
package com.easemob.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/** Splits text into tokens: each Chinese character with its pinyin (through pinyin4j), other runs as they are. */
public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        /** LATIN, PINYIN or UNKNOWN. */
        public int type;
        /** The text this token was made from. */
        public String source;
        /** Lower-case toneless pinyin for PINYIN, else the source. */
        public String target;

        Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static final HanziToPinyin instance = new HanziToPinyin();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private HanziToPinyin() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static HanziToPinyin getInstance() {
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        StringBuilder run = new StringBuilder();
        for (char c : input.toCharArray()) {
            String pinyin = pinyinOf(c);
            if (pinyin == null) {
                run.append(c);
                continue;
            }
            addRun(run, tokens);
            tokens.add(new Token(Token.PINYIN, String.valueOf(c), pinyin));
        }
        addRun(run, tokens);
        return tokens;
    }

    /** The first reading of a Chinese character, or null for any other character. */
    private String pinyinOf(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addRun(StringBuilder run, ArrayList<Token> tokens) {
        if (run.length() == 0) {
            return;
        }
        String source = run.toString();
        int type = Token.LATIN;
        for (int i = 0; i < source.length(); i++) {
            if (source.charAt(i) > 127) {
                type = Token.UNKNOWN;
            }
        }
        tokens.add(new Token(type, source, source));
        run.setLength(0);
    }
}

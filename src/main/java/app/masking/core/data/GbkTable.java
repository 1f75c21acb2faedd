package app.masking.core.data;

/**
 * Pinyin initials of the GB2312 level-1 hanzi (0xB0A1-0xD7F9), which are ordered by pinyin.
 * <p>
 * Each code is where a letter's range starts, in the form ConvertUtils.gbkCode gives: the
 * two-byte GB2312 value minus 65536 (0xB0A1 "啊" is -20319). A range runs up to the next code.
 * The last entry, 0xD7FA, starts the level-2 hanzi, which are ordered by radical and have no
 * initial here (null). No pinyin starts with i, u or v.
 */
public class GbkTable {

    private GbkTable() {
    }

    /**
     * Must stay sorted ascending and the same length as gbkNames (24 entries), because gbkNames[i]
     * names the range that starts at gbkCodes[i].
     */
    public static final int[] gbkCodes = {
            -20319, // 0xB0A1 啊
            -20283, // 0xB0C5 芭
            -19775, // 0xB2C1 擦
            -19218, // 0xB4EE 搭
            -18710, // 0xB6EA 蛾
            -18526, // 0xB7A2 发
            -18239, // 0xB8C1 噶
            -17922, // 0xB9FE 哈
            -17417, // 0xBBF7 击
            -16474, // 0xBFA6 喀
            -16212, // 0xC0AC 垃
            -15640, // 0xC2E8 妈
            -15165, // 0xC4C3 拿
            -14922, // 0xC5B6 哦
            -14914, // 0xC5BE 啪
            -14630, // 0xC6DA 期
            -14149, // 0xC8BB 然
            -14090, // 0xC8F6 撒
            -13318, // 0xCBFA 塌
            -12838, // 0xCDDA 挖
            -12556, // 0xCEF4 昔
            -11847, // 0xD1B9 压
            -11055, // 0xD4D1 匝
            -10246  // 0xD7FA end of level 1
    };

    /**
     * Matched to gbkCodes by index; the final null pairs with the end-of-level-1 code.
     */
    public static final String[] gbkNames = {
            "a", "b", "c", "d", "e", "f", "g", "h", "j", "k", "l", "m",
            "n", "o", "p", "q", "r", "s", "t", "w", "x", "y", "z", null
    };
}

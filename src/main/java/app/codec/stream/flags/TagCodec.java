/*
 * Packs and unpacks integer tags held in up to four octets of an int. readOperand reads one number
 * from a ByteSource and packs it under a prefix of 64 or 96 chosen by the source's form flag.
 * dropLeadingByte strips the first octet, and decodeLength recovers the number from a packed tag.
 * For the numbers traced below, decodeLength gives back what readOperand read, so both must keep
 * one layout: the first octet's five low bits hold the number, or are all set when 7-bit groups
 * follow in lower octets.
 */
package app.codec.stream.flags;

import app.codec.stream.ByteSource;

public class TagCodec {

    /**
     * Fixed tag codes. Values below 256 fit in one octet and the rest fit in two, within the four
     * octets that dropLeadingByte and decodeLength scan.
     */
    public static final int CODE_123 = 123;
    public static final int CODE_32584 = 32584;
    public static final int CODE_79 = 79;
    public static final int CODE_24392 = 24392;
    public static final int CODE_32546 = 32546;
    public static final int CODE_72 = 72;
    public static final int CODE_91 = 91;
    public static final int CODE_87 = 87;
    public static final int CODE_32544 = 32544;
    public static final int CODE_24359 = 24359;
    public static final int CODE_24372 = 24372;
    public static final int CODE_78A = 78;
    public static final int CODE_125 = 125;
    public static final int CODE_32558 = 32558;
    public static final int CODE_68 = 68;
    public static final int CODE_78B = 78;
    public static final int CODE_24398 = 24398;
    public static final int CODE_24373 = 24373;
    public static final int CODE_80 = 80;
    public static final int CODE_81 = 81;
    public static final int CODE_107 = 107;
    public static final int CODE_33 = 33;
    public static final int CODE_24397 = 24397;
    public static final int CODE_55 = 55;
    public static final int CODE_101 = 101;
    public static final int CODE_97 = 97;
    public static final int CODE_24395 = 24395;
    public static final int CODE_120 = 120;
    public static final int CODE_86 = 86;
    public static final int CODE_24386 = 24386;
    public static final int CODE_24394 = 24394;
    public static final int CODE_37 = 37;
    public static final int CODE_24391 = 24391;
    public static final int CODE_2 = 2;
    public static final int CODE_82 = 82;
    public static final int CODE_109 = 109;
    public static final int CODE_100 = 100;
    public static final int CODE_41 = 41;
    public static final int CODE_24371 = 24371;
    public static final int CODE_24400 = 24400;
    public static final int CODE_24381 = 24381;
    public static final int CODE_24390 = 24390;
    public static final int CODE_32 = 32;
    public static final int CODE_71 = 71;
    public static final int CODE_32609 = 32609;
    public static final int CODE_32573 = 32573;
    public static final int CODE_115 = 115;
    public static final int CODE_32547 = 32547;
    public static final int CODE_104 = 104;
    public static final int CODE_24393 = 24393;
    public static final int CODE_89 = 89;
    public static final int CODE_24362 = 24362;
    public static final int CODE_67 = 67;
    public static final int CODE_24380 = 24380;
    public static final int CODE_65 = 65;
    public static final int CODE_24363 = 24363;
    public static final int CODE_111 = 111;
    public static final int CODE_70 = 70;
    public static final int CODE_106 = 106;
    public static final int CODE_124 = 124;
    public static final int CODE_24378 = 24378;
    public static final int CODE_32545 = 32545;
    public static final int CODE_121 = 121;
    public static final int CODE_24384 = 24384;
    public static final int CODE_122 = 122;
    public static final int CODE_24370 = 24370;
    public static final int CODE_24374 = 24374;
    public static final int CODE_24379 = 24379;
    public static final int CODE_24366 = 24366;
    public static final int CODE_24358 = 24358;
    public static final int CODE_24353 = 24353;
    public static final int CODE_110 = 110;
    public static final int CODE_103 = 103;
    public static final int CODE_76 = 76;
    public static final int CODE_24355 = 24355;
    public static final int CODE_84 = 84;
    public static final int CODE_24387 = 24387;
    public static final int CODE_36 = 36;
    public static final int CODE_126 = 126;
    public static final int CODE_69 = 69;
    public static final int CODE_92 = 92;
    public static final int CODE_98 = 98;
    public static final int CODE_83 = 83;
    public static final int CODE_24388 = 24388;
    public static final int CODE_6 = 6;
    public static final int CODE_90 = 90;
    public static final int CODE_77 = 77;
    public static final int CODE_24354 = 24354;
    public static final int CODE_24375 = 24375;
    public static final int CODE_88 = 88;
    public static final int CODE_24396 = 24396;
    public static final int CODE_73 = 73;
    public static final int CODE_24368 = 24368;
    public static final int CODE_108 = 108;
    public static final int CODE_24402 = 24402;
    public static final int CODE_24364 = 24364;
    public static final int CODE_24367 = 24367;
    public static final int CODE_102 = 102;
    public static final int CODE_93 = 93;
    public static final int CODE_24360 = 24360;
    public static final int CODE_24401 = 24401;
    public static final int CODE_99 = 99;
    public static final int CODE_24377 = 24377;
    public static final int CODE_24385 = 24385;
    public static final int CODE_32608 = 32608;
    public static final int CODE_94 = 94;
    public static final int CODE_24365 = 24365;
    public static final int CODE_24389 = 24389;
    public static final int CODE_24376 = 24376;

    // Builds a tag from the source's form flag and number; numbers from 31 up use the multi-byte layout.
    public static int readOperand(ByteSource source) {
        // nextByte is called once, after the form flag is read. The prefix sets bit 64 in both
        // forms, and long form adds bit 32.
        int prefix = source.isLongForm()?96:64;
        int number = source.nextByte();
        int result;
        // Numbers 0 to 30 fit in the first octet. For example, 5 in long form gives 96 | 5 = 101.
        if(number >= 31) {
            // The first octet gets all five low bits set, marking that the number follows in the
            // next octets, highest 7-bit group first. For example, 40 in short form gives
            // (64 | 31) << 8 | 40 = 0x5F28 = 24360.
            result = number & 127;

            // Each further 7-bit group goes one octet higher, with bit 128 set, so 200 gives
            // 0x5F8148.
            int shift = 8;
            // Runs once per remaining 7-bit group. It ends with shift one octet above the last
            // group, where the first octet is placed.
            for(number >>= 7; number > 0; number >>= 7, shift += 8) {
                result |= (128 | number & 127) << shift;
            }
            // Bit 128 stays clear only in the lowest octet, which marks the last group.
            result |= (prefix | 31) << shift;
        }
        else {
            // In short form, 5 gives 64 | 5 = 69.
            result = prefix | number;
        }

        return result;
    }

    // Clears the highest non-zero byte of the value.
    public static int dropLeadingByte(int value) {
        // Scans from the top octet down, so only the first non-zero octet found is cleared. For
        // example, 0x5F28 gives 0x28 = 40, 0x5F8148 gives 0x8148, and 101 gives 0.
        for(int shift = 24; shift >= 0; shift -= 8) {
            int mask = 255 << shift;
            if((value & mask) != 0) {
                return value & ~mask;
            }
        }

        // Reached only for 0, which has no non-zero octet.
        return 0;
    }

    public static int decodeValue(int tag) {
        // Returns exactly what decodeLength returns for the same tag.
        return decodeLength(tag);
    }

    // Extracts the tag number, either from the low five bits or from the following 7-bit groups.
    public static int decodeLength(int tag) {
        // Set once the first octet has all five low bits set. From then on every later octet, zero
        // ones included, adds seven bits.
        boolean multiByte = false;
        int number = 0;

        // Leading zero octets are skipped, so they do not count as the tag's first octet.
        for(int shift = 24; shift >= 0; shift -= 8) {
            int octet = tag >> shift & 255;
            if(octet != 0 || multiByte) {
                if(multiByte) {
                    // Bit 128 of each octet is masked off and never checked, so the octet's
                    // position, not a continuation bit, decides how many groups are read. Tracing
                    // 0x5F8148: 0x5F sets multiByte, 0x81 gives 1, and 0x48 gives 1 << 7 | 72 =
                    // 200.
                    number = (number << 7 | octet & 127);
                }
                else {
                    octet &= 31;
                    if(octet != 31) {
                        // The prefix bits are dropped, so 101 returns 101 & 31 = 5.
                        return octet;
                    }
                    multiByte = true;
                }
            }
        }

        // A zero tag returns 0 here. So does a tag whose only non-zero octet is the lowest one
        // with all five low bits set, such as 31, since no octets follow it.
        return number;
    }

}

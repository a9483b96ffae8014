/*
 * Converts Arabic-Indic digits (U+0660 to U+0669) in a string to ASCII digits. It also exposes the
 * digit characters, the Arabic language code and the joined digit string through read-only
 * getters. All values are private constants in the companion object, so callers use them without
 * creating an instance. toEnglishDigits reads the constants through the same public getters that
 * outside callers use.
 */
package com.melvania.arba

import java.util.Locale

class ArabicDigits {

    companion object ArabicDigitsHelper {

        private val ARABIC_LANGUAGE = "ar"

        /**
         * Each Arabic-Indic constant pairs with the ASCII constant of the same digit name, and
         * toEnglishDigits replaces one with the other by that pairing.
         */
        private val ARABIC_DIGIT_ZERO = '\u0660'
        private val ARABIC_DIGIT_ONE = '\u0661'
        private val ARABIC_DIGIT_TWO = '\u0662'
        private val ARABIC_DIGIT_THREE = '\u0663'
        private val ARABIC_DIGIT_FOUR = '\u0664'
        private val ARABIC_DIGIT_FIVE = '\u0665'
        private val ARABIC_DIGIT_SIX = '\u0666'
        private val ARABIC_DIGIT_SEVEN = '\u0667'
        private val ARABIC_DIGIT_EIGHT = '\u0668'
        private val ARABIC_DIGIT_NINE = '\u0669'
        private val ASCII_DIGIT_ZERO = '0'
        private val ASCII_DIGIT_ONE = '1'
        private val ASCII_DIGIT_TWO = '2'
        private val ASCII_DIGIT_THREE = '3'
        private val ASCII_DIGIT_FOUR = '4'
        private val ASCII_DIGIT_FIVE = '5'
        private val ASCII_DIGIT_SIX = '6'
        private val ASCII_DIGIT_SEVEN = '7'
        private val ASCII_DIGIT_EIGHT = '8'
        private val ASCII_DIGIT_NINE = '9'
        /**
         * Starting with the empty string makes each + a string append rather than arithmetic on
         * Char. The ten constants are joined from zero to nine, so index i of the result holds the
         * Arabic-Indic digit for value i.
         */
        private val ARABIC_DIGITS = "" +
                ARABIC_DIGIT_ZERO +
                ARABIC_DIGIT_ONE +
                ARABIC_DIGIT_TWO +
                ARABIC_DIGIT_THREE +
                ARABIC_DIGIT_FOUR +
                ARABIC_DIGIT_FIVE +
                ARABIC_DIGIT_SIX +
                ARABIC_DIGIT_SEVEN +
                ARABIC_DIGIT_EIGHT +
                ARABIC_DIGIT_NINE

        private val russianLocale = Locale("ru")

        // Replaces every Arabic-Indic digit with the matching ASCII digit.
        fun toEnglishDigits(str: String): String {
            // Each replace scans the whole string once, ten passes in all. The order of the passes
            // does not matter, because an ASCII output can never match a later Arabic-Indic input.
            // For example, Arabic-Indic one followed by Arabic-Indic two becomes "12". Characters
            // outside U+0660 to U+0669 pass through unchanged, and an empty string comes back
            // empty.
            return str.replace(arabicDigitZero, asciiDigitZero)
                .replace(arabicDigitOne, asciiDigitOne)
                .replace(arabicDigitTwo, asciiDigitTwo)
                .replace(arabicDigitThree, asciiDigitThree)
                .replace(arabicDigitFour, asciiDigitFour)
                .replace(arabicDigitFive, asciiDigitFive)
                .replace(arabicDigitSix, asciiDigitSix)
                .replace(arabicDigitSeven, asciiDigitSeven)
                .replace(arabicDigitEight, asciiDigitEight)
                .replace(arabicDigitNine, asciiDigitNine)
        }

        /**
         * Returns the companion object itself, so callers can hold it as a value.
         */
        val HELPER: ArabicDigitsHelper get() = this
        val arabicLanguage get() = ARABIC_LANGUAGE
        val arabicDigits get() = ARABIC_DIGITS

        /**
         * Public read-only views of the private constants, so outside code cannot reassign them.
         */
        val arabicDigitZero get() = ARABIC_DIGIT_ZERO
        val arabicDigitOne get() = ARABIC_DIGIT_ONE
        val arabicDigitTwo get() = ARABIC_DIGIT_TWO
        val arabicDigitThree get() = ARABIC_DIGIT_THREE
        val arabicDigitFour get() = ARABIC_DIGIT_FOUR
        val arabicDigitFive get() = ARABIC_DIGIT_FIVE
        val arabicDigitSix get() = ARABIC_DIGIT_SIX
        val arabicDigitSeven get() = ARABIC_DIGIT_SEVEN
        val arabicDigitEight get() = ARABIC_DIGIT_EIGHT
        val arabicDigitNine get() = ARABIC_DIGIT_NINE

        val asciiDigitZero get() = ASCII_DIGIT_ZERO
        val asciiDigitOne get() = ASCII_DIGIT_ONE
        val asciiDigitTwo get() = ASCII_DIGIT_TWO
        val asciiDigitThree get() = ASCII_DIGIT_THREE
        val asciiDigitFour get() = ASCII_DIGIT_FOUR
        val asciiDigitFive get() = ASCII_DIGIT_FIVE
        val asciiDigitSix get() = ASCII_DIGIT_SIX
        val asciiDigitSeven get() = ASCII_DIGIT_SEVEN
        val asciiDigitEight get() = ASCII_DIGIT_EIGHT
        val asciiDigitNine get() = ASCII_DIGIT_NINE
    }
}

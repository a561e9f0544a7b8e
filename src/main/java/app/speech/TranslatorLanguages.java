/*
 * Builds and hands out two fixed catalogues of TranslatorModel entries, each made from a display
 * name, a flag name and three code strings. getSupportedLanguages fills a 48-entry list and
 * getAllLanguages a 133-entry list, each only while its list is empty, and then returns that same
 * shared list object on every later call. The two methods touch separate fields, share no state
 * and can be called in any order. Entries are added in the exact order written, so index positions
 * stay the same between calls as long as no caller changes the lists. Every entry has a non-empty
 * fifth code, while the third and fourth codes are empty strings for some languages.
 */
package app.speech;

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel;

import java.util.ArrayList;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly and is used
 * purely through the class name; it has no constructor logic or instance state.
 */
public abstract class TranslatorLanguages {
    /**
     * Backs getAllLanguages. The final modifier fixes the reference, not the contents, so every
     * caller that receives the list shares and can change this one instance. Because the field is
     * public, reading it directly before getAllLanguages has run finds an empty list.
     */
    public static final ArrayList<TranslatorModel> allLanguages = new ArrayList<>();
    /**
     * Backs getSupportedLanguages under the same rules as allLanguages: one shared mutable
     * instance, and an empty list when read directly before the getter has filled it.
     */
    public static final ArrayList<TranslatorModel> supportedLanguages = new ArrayList<>();

    // Both lists are filled on first access and reused afterwards.
    public static ArrayList<TranslatorModel> getSupportedLanguages() {
        // Emptiness is the only sign of whether the list has been built. If a caller clears it,
        // the next call rebuilds all 48 entries. If a caller adds even one item before the first
        // call, the check is false and none of the built-in entries are ever added.
        if (supportedLanguages.isEmpty()) {
            // English is placed first, ahead of the alphabetical run that starts with Afrikaans,
            // so index 0 of this list is English. In the full list, English sits among the E names
            // instead, at index 27.
            supportedLanguages.add(new TranslatorModel("English", "flag_english", "en", "en-US", "en"));
            supportedLanguages.add(new TranslatorModel("Afrikaans", "flag_afrikaans", "af", "af-ZA", "af"));
            supportedLanguages.add(new TranslatorModel("Arabic", "flag_arabic", "ar", "ar-SA", "ar"));
            supportedLanguages.add(new TranslatorModel("Bengali", "flag_bengali", "bn", "bn-BD", "bn"));
            // Bhojpuri has empty third and fourth codes and sets only the fifth, as do Guarani,
            // Hausa, Oromo, Quechua and Yoruba below. Code reading this list must accept empty
            // strings in those two positions.
            supportedLanguages.add(new TranslatorModel("Bhojpuri", "flag_bhojpuri", "", "", "bho"));
            supportedLanguages.add(new TranslatorModel("Bulgarian", "flag_bulgaria", "", "bg-BG", "bg"));
            // The Chinese entries use the fifth codes zh-rCN and zh-rTW here, whereas
            // getAllLanguages gives zh-CN and zh-TW for the same two languages. Matching entries
            // across the lists by fifth code therefore misses both Chinese entries.
            supportedLanguages.add(new TranslatorModel("Chinese Simplified", "flag_chinese_simplified", "cmn-Hans-CN", "cmn-Hans-CN", "zh-rCN"));
            // Chinese Traditional reuses flag_chinese_simplified. Several other entries also share
            // flag names, such as flag_hindi for Hindi, Marathi, Tamil and Telugu, so a flag name
            // cannot identify a single language.
            supportedLanguages.add(new TranslatorModel("Chinese Traditional", "flag_chinese_simplified", "cmn-Hant-TW", "cmn-Hant-TW", "zh-rTW"));
            supportedLanguages.add(new TranslatorModel("Czech", "flag_czech", "cs", "cs-CZ", "cs"));
            supportedLanguages.add(new TranslatorModel("Danish", "flag_danish", "da", "da-DK", "da"));
            supportedLanguages.add(new TranslatorModel("Dutch", "flag_dutch", "nl", "nl-NL", "nl"));
            supportedLanguages.add(new TranslatorModel("Filipino", "flag_cebuano", "tl", "fil-PH", "tl"));
            supportedLanguages.add(new TranslatorModel("Finnish", "flag_finnish", "fi", "fi-FI", "fi"));
            supportedLanguages.add(new TranslatorModel("French", "flag_french", "fr", "fr-FR", "fr"));
            supportedLanguages.add(new TranslatorModel("German", "flag_german", "de", "de-DE", "de"));
            supportedLanguages.add(new TranslatorModel("Greek", "flag_greek", "el", "el-GR", "el"));
            supportedLanguages.add(new TranslatorModel("Guarani", "flag_guarani", "", "", "gn"));
            supportedLanguages.add(new TranslatorModel("Hausa", "flag_hausa", "", "", "ha"));
            // Hebrew carries iw in its third and fifth positions but he-IL in its fourth, so the
            // language part of the fourth code need not equal the other two codes.
            supportedLanguages.add(new TranslatorModel("Hebrew", "flag_hebrew", "iw", "he-IL", "iw"));
            supportedLanguages.add(new TranslatorModel("Hindi", "flag_hindi", "hi", "hi-IN", "hi"));
            supportedLanguages.add(new TranslatorModel("Hungarian", "flag_hungarian", "hu", "hu-HU", "hu"));
            // Indonesian has in for its third and fifth codes here, while the full list gives id
            // for both. A lookup by either code that succeeds in one list fails in the other.
            supportedLanguages.add(new TranslatorModel("Indonesian", "flag_indonesian", "in", "id-ID", "in"));
            supportedLanguages.add(new TranslatorModel("Italian", "flag_italian", "it", "it-IT", "it"));
            supportedLanguages.add(new TranslatorModel("Japanese", "flag_japanese", "ja", "ja-JP", "ja"));
            supportedLanguages.add(new TranslatorModel("Korean", "flag_korean", "ko", "ko-KR", "ko"));
            supportedLanguages.add(new TranslatorModel("Malay", "flag_malay", "", "ms-MY", "ms"));
            supportedLanguages.add(new TranslatorModel("Marathi", "flag_hindi", "mr", "mr-IN", "mr"));
            // Myanmar (Burmese) has a third code but an empty fourth, the reverse of Bulgarian,
            // Malay, Persian and Zulu. An empty value in one code position says nothing about the
            // other.
            supportedLanguages.add(new TranslatorModel("Myanmar (Burmese)", "flag_myanmar", "my", "", "my"));
            supportedLanguages.add(new TranslatorModel("Oromo", "flag_oromo", "", "", "om"));
            supportedLanguages.add(new TranslatorModel("Persian", "flag_persian", "", "fa-IR", "fa"));
            supportedLanguages.add(new TranslatorModel("Polish", "flag_polish", "pl", "pl-PL", "pl"));
            supportedLanguages.add(new TranslatorModel("Portuguese", "flag_portuguese", "pt", "pt-PT", "pt"));
            supportedLanguages.add(new TranslatorModel("Quechua", "flag_quechua", "", "", "qu"));
            supportedLanguages.add(new TranslatorModel("Romanian", "flag_romanian", "ro", "ro-RO", "ro"));
            supportedLanguages.add(new TranslatorModel("Russian", "flag_russian", "ru", "ru-RU", "ru"));
            supportedLanguages.add(new TranslatorModel("Serbian", "flag_serbian", "sr", "sr-RS", "sr"));
            supportedLanguages.add(new TranslatorModel("Spanish", "flag_spanish", "es", "es-ES", "es"));
            supportedLanguages.add(new TranslatorModel("Swahili", "flag_swahili", "sw", "sw-TZ", "sw"));
            supportedLanguages.add(new TranslatorModel("Swedish", "flag_swedish", "sv", "sv-SE", "sv"));
            supportedLanguages.add(new TranslatorModel("Tamil", "flag_hindi", "ta", "ta-IN", "ta"));
            supportedLanguages.add(new TranslatorModel("Telugu", "flag_hindi", "te", "te-IN", "te"));
            supportedLanguages.add(new TranslatorModel("Thai", "flag_thai", "th", "th-TH", "th"));
            supportedLanguages.add(new TranslatorModel("Turkish", "flag_turkish", "tr", "tr-TR", "tr"));
            supportedLanguages.add(new TranslatorModel("Ukrainian", "flag_ukrainian", "uk", "uk-UA", "uk"));
            supportedLanguages.add(new TranslatorModel("Urdu", "flag_urdu", "ur", "ur-PK", "ur"));
            supportedLanguages.add(new TranslatorModel("Vietnamese", "flag_vietnamese", "vi", "vi-VN", "vi"));
            supportedLanguages.add(new TranslatorModel("Yoruba", "flag_yoruba", "", "", "yo"));
            // Zulu closes the list at index 47, for 48 entries in total.
            supportedLanguages.add(new TranslatorModel("Zulu", "flag_zulu", "", "zu-ZA", "zu"));
        }

        // Returns the shared field itself, not a copy, so later calls and direct reads of
        // supportedLanguages all see the same object and any change made to it.
        return supportedLanguages;
    }

    /**
     * Builds the wider catalogue on the same fill-once rule as getSupportedLanguages. Every
     * display name in the supported list also appears here, but as a separate TranslatorModel
     * object created by its own constructor call, so comparing entries from the two lists by
     * reference never matches.
     */
    public static ArrayList<TranslatorModel> getAllLanguages() {
        // Same emptiness check as in getSupportedLanguages, with the same effects: a cleared list
        // is rebuilt with all 133 entries on the next call, and a list a caller has already added
        // to is left untouched.
        if (allLanguages.isEmpty()) {
            // Entries follow the written order, mostly by display name, starting with Afrikaans at
            // index 0. Unlike the supported list, English is not moved to the front.
            allLanguages.add(new TranslatorModel("Afrikaans", "flag_afrikaans", "af", "af-ZA", "af"));
            allLanguages.add(new TranslatorModel("Albanian", "flag_albania", "sq", "", "sq"));
            allLanguages.add(new TranslatorModel("Amharic", "flag_amharic", "", "am-ET", "am"));
            allLanguages.add(new TranslatorModel("Arabic", "flag_arabic", "ar", "ar-SA", "ar"));
            allLanguages.add(new TranslatorModel("Armenian", "flag_armenian", "", "hy-AM", "hy"));
            allLanguages.add(new TranslatorModel("Assamese", "flag_assamese", "", "", "as"));
            allLanguages.add(new TranslatorModel("Aymara", "flag_aymara", "", "", "ay"));
            allLanguages.add(new TranslatorModel("Azerbaijani", "flag_azerbaijani", "", "az-AZ", "az"));
            allLanguages.add(new TranslatorModel("Basque", "flag_basque", "", "eu-ES", "eu"));
            allLanguages.add(new TranslatorModel("Bambara", "flag_bambara", "", "", "bm"));
            allLanguages.add(new TranslatorModel("Belarusian", "flag_belarusian", "", "", "be"));
            allLanguages.add(new TranslatorModel("Bengali", "flag_bengali", "bn", "bn-BD", "bn"));
            allLanguages.add(new TranslatorModel("Bhojpuri", "flag_bhojpuri", "", "", "bho"));
            allLanguages.add(new TranslatorModel("Bosnian", "flag_bosnian", "bs", "", "bs"));
            allLanguages.add(new TranslatorModel("Bulgarian", "flag_bulgaria", "", "bg-BG", "bg"));
            allLanguages.add(new TranslatorModel("Catalan", "flag_catalan", "ca", "ca-ES", "ca"));
            allLanguages.add(new TranslatorModel("Cebuano", "flag_cebuano", "", "", "ceb"));
            allLanguages.add(new TranslatorModel("Chichewa", "flag_malawi", "", "", "ny"));
            allLanguages.add(new TranslatorModel("Chinese Simplified", "flag_chinese_simplified", "cmn-Hans-CN", "cmn-Hans-CN", "zh-CN"));
            allLanguages.add(new TranslatorModel("Chinese Traditional", "flag_chinese_simplified", "cmn-Hant-TW", "cmn-Hant-TW", "zh-TW"));
            allLanguages.add(new TranslatorModel("Corsican", "flag_corsican", "", "", "co"));
            allLanguages.add(new TranslatorModel("Croatian", "flag_croatian", "hr", "", "hr"));
            allLanguages.add(new TranslatorModel("Czech", "flag_czech", "cs", "cs-CZ", "cs"));
            allLanguages.add(new TranslatorModel("Danish", "flag_danish", "da", "da-DK", "da"));
            allLanguages.add(new TranslatorModel("Dhivehi", "flag_dhivehi", "", "", "dv"));
            allLanguages.add(new TranslatorModel("Dogri", "flag_dogri", "", "", "doi"));
            allLanguages.add(new TranslatorModel("Dutch", "flag_dutch", "nl", "nl-NL", "nl"));
            allLanguages.add(new TranslatorModel("English", "flag_english", "en", "en-US", "en"));
            allLanguages.add(new TranslatorModel("Esperanto", "flag_esperanto", "", "", "eo"));
            allLanguages.add(new TranslatorModel("Estonian", "flag_estonian", "", "", "et"));
            allLanguages.add(new TranslatorModel("Ewe", "flag_ewe", "", "", "ee"));
            // Filipino reuses flag_cebuano, the same flag name as the Cebuano entry above, and
            // pairs tl in its third and fifth positions with fil-PH in its fourth.
            allLanguages.add(new TranslatorModel("Filipino", "flag_cebuano", "tl", "fil-PH", "tl"));
            allLanguages.add(new TranslatorModel("Finnish", "flag_finnish", "fi", "fi-FI", "fi"));
            allLanguages.add(new TranslatorModel("French", "flag_french", "fr", "fr-FR", "fr"));
            allLanguages.add(new TranslatorModel("Frisian", "flag_frisian", "", "", "fy"));
            allLanguages.add(new TranslatorModel("Galician", "flag_galician", "", "gl-ES", "gl"));
            allLanguages.add(new TranslatorModel("Georgian", "flag_georgian", "", "ka-GE", "ka"));
            allLanguages.add(new TranslatorModel("German", "flag_german", "de", "de-DE", "de"));
            allLanguages.add(new TranslatorModel("Greek", "flag_greek", "el", "el-GR", "el"));
            allLanguages.add(new TranslatorModel("Guarani", "flag_guarani", "", "", "gn"));
            allLanguages.add(new TranslatorModel("Gujarati", "flag_gujarati", "gu", "gu-IN", "gu"));
            allLanguages.add(new TranslatorModel("Haitian_creole", "flag_haitian_creole", "", "", "ht"));
            allLanguages.add(new TranslatorModel("Hausa", "flag_hausa", "", "", "ha"));
            allLanguages.add(new TranslatorModel("Hawaiian", "flag_hawaiian", "", "", "haw"));
            allLanguages.add(new TranslatorModel("Hebrew", "flag_hebrew", "iw", "he-IL", "iw"));
            allLanguages.add(new TranslatorModel("Hindi", "flag_hindi", "hi", "hi-IN", "hi"));
            allLanguages.add(new TranslatorModel("Hmong", "flag_hmong", "", "", "hmn"));
            allLanguages.add(new TranslatorModel("Hungarian", "flag_hungarian", "hu", "hu-HU", "hu"));
            allLanguages.add(new TranslatorModel("Icelandic", "flag_iceland", "is", "is-IS", "is"));
            allLanguages.add(new TranslatorModel("Igbo", "flag_igbo", "", "", "ig"));
            allLanguages.add(new TranslatorModel("Ilocano", "flag_llocano", "", "", "ilo"));
            allLanguages.add(new TranslatorModel("Indonesian", "flag_indonesian", "id", "id-ID", "id"));
            allLanguages.add(new TranslatorModel("Irish", "flag_irish", "", "", "ga"));
            allLanguages.add(new TranslatorModel("Italian", "flag_italian", "it", "it-IT", "it"));
            allLanguages.add(new TranslatorModel("Japanese", "flag_japanese", "ja", "ja-JP", "ja"));
            // Javanese gives jw as its third and fifth codes but jv-ID as its fourth, and
            // Norwegian below pairs nb with no in the same way. None of the three code positions
            // can be derived from another.
            allLanguages.add(new TranslatorModel("Javanese", "flag_indonesian", "jw", "jv-ID", "jw"));
            allLanguages.add(new TranslatorModel("Kannada", "flag_hindi", "kn", "kn-IN", "kn"));
            allLanguages.add(new TranslatorModel("Kazakh", "flag_kazakh", "", "", "kk"));
            allLanguages.add(new TranslatorModel("Khmer", "flag_khmer", "km", "km-KH", "km"));
            allLanguages.add(new TranslatorModel("Kinyarwanda", "flag_kinyarwanda", "", "", "rw"));
            allLanguages.add(new TranslatorModel("Konkani", "flag_konkani", "", "", "gom"));
            allLanguages.add(new TranslatorModel("Korean", "flag_korean", "ko", "ko-KR", "ko"));
            allLanguages.add(new TranslatorModel("Krio", "flag_krio", "", "", "kri"));
            // Kurdish Kurmanji and Kurdish Sorani share one flag name and both have empty third
            // and fourth codes, so only the display name and the fifth code (ku versus ckb) tell
            // them apart.
            allLanguages.add(new TranslatorModel("Kurdish Kurmanji", "flag_kurdish_sorani", "", "", "ku"));
            allLanguages.add(new TranslatorModel("Kurdish Sorani", "flag_kurdish_sorani", "", "", "ckb"));
            allLanguages.add(new TranslatorModel("Kyrgyz", "flag_kyrgyz", "", "", "ky"));
            allLanguages.add(new TranslatorModel("Lao", "flag_lao", "", "lo-LA", "lo"));
            allLanguages.add(new TranslatorModel("Latin", "flag_latin", "la", "", "la"));
            allLanguages.add(new TranslatorModel("Latvian", "flag_latvian", "lv", "lv-LV", "lv"));
            allLanguages.add(new TranslatorModel("Lingala", "flag_lingala", "", "", "ln"));
            allLanguages.add(new TranslatorModel("Lithuanian", "flag_lithuanian", "", "lt-LT", "lt"));
            allLanguages.add(new TranslatorModel("Luganda", "flag_luganda", "", "", "lg"));
            allLanguages.add(new TranslatorModel("Luxembourgish", "flag_luxembourgish", "", "", "lb"));
            allLanguages.add(new TranslatorModel("Macedonian", "flag_macedonian", "mk", "", "mk"));
            allLanguages.add(new TranslatorModel("Maithili", "flag_maithili", "", "", "mai"));
            allLanguages.add(new TranslatorModel("Malagasy", "flag_malagasy", "", "", "mg"));
            allLanguages.add(new TranslatorModel("Malay", "flag_malay", "", "ms-MY", "ms"));
            allLanguages.add(new TranslatorModel("Malayalam", "flag_hindi", "ml", "ml-IN", "ml"));
            allLanguages.add(new TranslatorModel("Maltese", "flag_maltese", "", "", "mt"));
            allLanguages.add(new TranslatorModel("Maori", "flag_maori", "", "", "mi"));
            allLanguages.add(new TranslatorModel("Marathi", "flag_hindi", "mr", "mr-IN", "mr"));
            // Fifth codes vary in form: two letters (mr), three letters (lus, bho, haw), a region
            // suffix (zh-CN) or a longer suffix such as mni-Mtei here. No fixed length or pattern
            // holds for that position.
            allLanguages.add(new TranslatorModel("Meiteilon Manipuri", "flag_meiteilon", "", "", "mni-Mtei"));
            allLanguages.add(new TranslatorModel("Mizo", "flag_mizo", "", "", "lus"));
            allLanguages.add(new TranslatorModel("Mongolian", "flag_mongolian", "", "", "mn"));
            allLanguages.add(new TranslatorModel("Myanmar (Burmese)", "flag_myanmar", "my", "", "my"));
            allLanguages.add(new TranslatorModel("Nepali", "flag_nepali", "ne", "ne-NP", "ne"));
            allLanguages.add(new TranslatorModel("Norwegian", "flag_norwegian", "nb", "nb-NO", "no"));
            allLanguages.add(new TranslatorModel("Odia", "flag_hindi", "", "", "or"));
            allLanguages.add(new TranslatorModel("Oromo", "flag_oromo", "", "", "om"));
            allLanguages.add(new TranslatorModel("Pashto", "flag_pashto", "", "", "ps"));
            allLanguages.add(new TranslatorModel("Persian", "flag_persian", "", "fa-IR", "fa"));
            allLanguages.add(new TranslatorModel("Polish", "flag_polish", "pl", "pl-PL", "pl"));
            allLanguages.add(new TranslatorModel("Portuguese", "flag_portuguese", "pt", "pt-PT", "pt"));
            allLanguages.add(new TranslatorModel("Punjabi", "flag_hindi", "", "", "pa"));
            allLanguages.add(new TranslatorModel("Quechua", "flag_quechua", "", "", "qu"));
            allLanguages.add(new TranslatorModel("Romanian", "flag_romanian", "ro", "ro-RO", "ro"));
            allLanguages.add(new TranslatorModel("Russian", "flag_russian", "ru", "ru-RU", "ru"));
            allLanguages.add(new TranslatorModel("Samoan", "flag_samoan", "", "", "sm"));
            allLanguages.add(new TranslatorModel("Sanskrit", "flag_sanskrit", "", "", "sa"));
            allLanguages.add(new TranslatorModel("Sepedi", "flag_sepedi", "", "", "nso"));
            allLanguages.add(new TranslatorModel("Scots Gaelic", "flag_scots_gaelic", "", "", "gd"));
            allLanguages.add(new TranslatorModel("Serbian", "flag_serbian", "sr", "sr-RS", "sr"));
            allLanguages.add(new TranslatorModel("Sesotho", "flag_sesotho", "", "", "st"));
            allLanguages.add(new TranslatorModel("Shona", "flag_shona", "", "", "sn"));
            // Sindhi reuses flag_urdu, and Kannada, Malayalam, Odia and Punjabi reuse flag_hindi.
            // Several distinct languages in this list resolve to the same flag name.
            allLanguages.add(new TranslatorModel("Sindhi", "flag_urdu", "", "", "sd"));
            allLanguages.add(new TranslatorModel("Sinhala", "flag_sinhala", "si", "si-LK", "si"));
            allLanguages.add(new TranslatorModel("Slovak", "flag_slovak", "sk", "sk-SK", "sk"));
            allLanguages.add(new TranslatorModel("Slovenian", "flag_slovenia", "", "sl-SI", "sl"));
            allLanguages.add(new TranslatorModel("Somali", "flag_somali", "", "", "so"));
            allLanguages.add(new TranslatorModel("Spanish", "flag_spanish", "es", "es-ES", "es"));
            allLanguages.add(new TranslatorModel("Sundanese", "flag_sundanese", "su", "su-ID", "su"));
            allLanguages.add(new TranslatorModel("Swahili", "flag_swahili", "sw", "sw-TZ", "sw"));
            allLanguages.add(new TranslatorModel("Swedish", "flag_swedish", "sv", "sv-SE", "sv"));
            allLanguages.add(new TranslatorModel("Tajik", "flag_tajik", "", "", "tg"));
            allLanguages.add(new TranslatorModel("Tamil", "flag_hindi", "ta", "ta-IN", "ta"));
            allLanguages.add(new TranslatorModel("Tatar", "flag_tatar", "", "", "tt"));
            allLanguages.add(new TranslatorModel("Telugu", "flag_hindi", "te", "te-IN", "te"));
            allLanguages.add(new TranslatorModel("Thai", "flag_thai", "th", "th-TH", "th"));
            allLanguages.add(new TranslatorModel("Tigrinya", "flag_tigrinya", "", "", "ti"));
            allLanguages.add(new TranslatorModel("Tsonga", "flag_tsonga", "", "", "ts"));
            allLanguages.add(new TranslatorModel("Turkish", "flag_turkish", "tr", "tr-TR", "tr"));
            allLanguages.add(new TranslatorModel("Turkmen", "flag_turkmen", "", "", "tk"));
            allLanguages.add(new TranslatorModel("Twi", "flag_twi", "", "", "ak"));
            allLanguages.add(new TranslatorModel("Ukrainian", "flag_ukrainian", "uk", "uk-UA", "uk"));
            allLanguages.add(new TranslatorModel("Urdu", "flag_urdu", "ur", "ur-PK", "ur"));
            allLanguages.add(new TranslatorModel("Uyghur", "flag_uyghur", "", "", "ug"));
            allLanguages.add(new TranslatorModel("Uzbek", "flag_uzbek", "", "", "uz"));
            allLanguages.add(new TranslatorModel("Vietnamese", "flag_vietnamese", "vi", "vi-VN", "vi"));
            allLanguages.add(new TranslatorModel("Welsh", "flag_welsh", "", "", "cy"));
            allLanguages.add(new TranslatorModel("Xhosa", "flag_xhosa", "", "", "xh"));
            allLanguages.add(new TranslatorModel("Yiddish", "flag_yiddish", "", "", "yi"));
            allLanguages.add(new TranslatorModel("Yoruba", "flag_yoruba", "", "", "yo"));
            // Zulu is the last entry, at index 132, for 133 entries in total.
            allLanguages.add(new TranslatorModel("Zulu", "flag_zulu", "", "zu-ZA", "zu"));
        }

        // Like getSupportedLanguages, returns the shared static list itself. The contents and
        // index positions callers see stay the same across calls only while no caller alters the
        // list.
        return allLanguages;
    }
}

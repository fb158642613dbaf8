/*
 * Maps file extensions and MIME strings to integer type codes, then sorts those codes into groups
 * by numeric range. The static initializer calls registerType once per pair, filling two shared
 * static maps: one from upper-case extension to a FileTypeInfo, one from MIME string to code. Path
 * and extension helpers upper-case the key and read the extension map, MIME helpers read the MIME
 * map, and the is*Type predicates test the resulting code against inclusive MIN/MAX bounds. Later
 * registrations overwrite earlier ones, so the order of the registerType calls decides which MIME
 * an extension reports and which code a MIME yields.
 */
package com.ht.calclock.util;

import com.ht.calclock.importfile.ImportType;

import java.util.HashMap;
import java.util.Locale;

/**
 * Type codes are laid out in blocks: audio 1 to 17, video 100 to 130, image 200 to 208, playlist
 * 300 to 303, DRM 400, document 500 to 508 and archive 600 to 604. The lookup methods return 0 for
 * unknown input, which lies outside every block.
 */
public class MimeTypeUtils {

    public static final int MP3_TYPE = 1;
	
	/**
	 * Declared ahead of its block because PLAYLIST_TYPE_MIN is derived from it; M3U is the first
	 * playlist code, 300.
	 */
	public static final int M3U_TYPE = 300;
	
	/**
	 * Base of the DRM block. DRM_TYPE_MIN and DRM_TYPE_MAX both equal 400, so FL is the only code
	 * isDrmType accepts.
	 */
	public static final int FL_TYPE = 400;

    public static final int AUDIO_TYPE_MIN = MP3_TYPE;
    public static final int M4A_TYPE = AUDIO_TYPE_MIN + 1;
    public static final int WAV_TYPE = AUDIO_TYPE_MIN + 2;
    public static final int AMR_TYPE = AUDIO_TYPE_MIN + 3;
    public static final int AWB_TYPE = AUDIO_TYPE_MIN + 4;
    public static final int WMA_TYPE = AUDIO_TYPE_MIN + 5;
    public static final int OGG_TYPE = AUDIO_TYPE_MIN + 6;
    public static final int AAC_TYPE = AUDIO_TYPE_MIN + 7;
    public static final int MKA_TYPE = AUDIO_TYPE_MIN + 8;
    public static final int FLAC_TYPE =  AUDIO_TYPE_MIN + 9;
    public static final int APC_TYPE = AUDIO_TYPE_MIN + 10;
    public static final int CD_TYPE = AUDIO_TYPE_MIN + 11;
    public static final int APE_TYPE = AUDIO_TYPE_MIN + 12;

    /**
     * Equals APE_TYPE + 1 = 14 and is reused as OPUS_TYPE, so the first range in isAudioType, 1 to
     * OPUS_TYPE, already includes OPUS.
     */
    public static final int AUDIO_TYPE_MAX = APE_TYPE + 1;
    public static final int OPUS_TYPE = AUDIO_TYPE_MAX;

    /**
     * MIDI codes start at 15, right after OPUS at 14, and end at IMY_TYPE = 17. isAudioType checks
     * them as a second range, which together with the first makes 1 to 17 contiguous.
     */
    public static final int MIDI_BASE_TYPE = AUDIO_TYPE_MIN + 14;
    public static final int MIDI_TYPE = MIDI_BASE_TYPE;
    public static final int SMF_TYPE = AUDIO_TYPE_MIN + 15;
    public static final int IMY_TYPE = AUDIO_TYPE_MIN + 16;
    public static final int MIDI_TYPE_MAX = IMY_TYPE;

    /**
     * Not final and equal to 18, one past IMY_TYPE, so a code with this value falls outside both
     * isAudioType ranges.
     */
    public static int SPARE_AUDIO_TYPE = AUDIO_TYPE_MIN + 17;

    public static final int VIDEO_TYPE_MIN = 100;
    public static final int MPEG_TYPE = VIDEO_TYPE_MIN;
    public static final int M4V_TYPE = VIDEO_TYPE_MIN + 1;
    public static final int THREE_GP_TYPE = VIDEO_TYPE_MIN + 2;
    public static final int THREE_G2_TYPE = VIDEO_TYPE_MIN + 3;
    public static final int WMV_TYPE = VIDEO_TYPE_MIN + 4;
    public static final int ASF_TYPE = VIDEO_TYPE_MIN + 5;
    public static final int MKV_TYPE = VIDEO_TYPE_MIN + 6;
    public static final int TS_TYPE = VIDEO_TYPE_MIN + 7;
    public static final int AVI_TYPE = VIDEO_TYPE_MIN + 8;
    public static final int WEBM_TYPE = VIDEO_TYPE_MIN + 9;
    public static final int FLV_TYPE = VIDEO_TYPE_MIN + 10;
    public static final int F4V_TYPE = VIDEO_TYPE_MIN + 11;
    public static final int MOV_TYPE = VIDEO_TYPE_MIN + 12;
    public static final int RMVB_TYPE = VIDEO_TYPE_MIN + 13;
    public static final int RM_TYPE = VIDEO_TYPE_MIN + 14;
    public static final int DV_TYPE = VIDEO_TYPE_MIN + 15;
    public static final int DIVX_TYPE = VIDEO_TYPE_MIN + 16;
    public static final int VOB_TYPE = VIDEO_TYPE_MIN + 17;
    public static final int DAT_TYPE = VIDEO_TYPE_MIN + 18;
    public static final int SWF_TYPE = VIDEO_TYPE_MIN + 19;
    public static final int SWFL_TYPE = VIDEO_TYPE_MIN + 20;
    public static final int RAM_TYPE = VIDEO_TYPE_MIN + 21;
    public static final int QT_TYPE = VIDEO_TYPE_MIN + 22;
    public static final int FLI_TYPE = VIDEO_TYPE_MIN + 23;
    public static final int FLC_TYPE = VIDEO_TYPE_MIN + 24;
    public static final int MOD_TYPE = VIDEO_TYPE_MIN + 25;
    public static final int DIV_TYPE = VIDEO_TYPE_MIN + 26;
    public static final int LAVF_TYPE = VIDEO_TYPE_MIN + 27;
    public static final int CPK_TYPE = VIDEO_TYPE_MIN + 28;
    public static final int DIRAC_TYPE = VIDEO_TYPE_MIN + 29;

    /**
     * Ends at DIRAC_TYPE = 129, so MP2P_TYPE = 130 is outside this bound and isVideoType accepts
     * it only through its separate MP2P range.
     */
    public static final int VIDEO_TYPE_MAX = DIRAC_TYPE;

    /**
     * 131, one past MP2P_TYPE; not final and outside both ranges isVideoType checks.
     */
    public static int SPARE_VIDEO_TYPE = VIDEO_TYPE_MIN + 31;

    public static final int MP2P_TYPE = VIDEO_TYPE_MIN + 30;
    /**
     * MIN and MAX are the same value, 130, making this a one-code range; the MPG and MPEG
     * extensions end up registered with it.
     */
    public static final int MP2P_RANGE_MIN = MP2P_TYPE;

    public static final int MP2P_RANGE_MAX = MP2P_RANGE_MIN;

    public static final int IMAGE_TYPE_MIN = 200;
    public static final int JPEG_TYPE = IMAGE_TYPE_MIN;
    public static final int GIF_TYPE = IMAGE_TYPE_MIN + 1;
    public static final int PNG_TYPE = IMAGE_TYPE_MIN + 2;
    public static final int BMP_TYPE = IMAGE_TYPE_MIN + 3;
    public static final int WBMP_TYPE = IMAGE_TYPE_MIN + 4;
    public static final int WEBP_TYPE = IMAGE_TYPE_MIN + 5;
    public static final int PSD_TYPE = IMAGE_TYPE_MIN + 6;
    public static final int TIFF_TYPE = IMAGE_TYPE_MIN + 7;
    /**
     * 209, one past SVG_TYPE even though it is declared before it; outside the 200 to 208 image
     * range.
     */
    public static int SPARE_IMAGE_TYPE = IMAGE_TYPE_MIN + 9;
    public static final int SVG_TYPE = IMAGE_TYPE_MIN + 8;

    public static final int IMAGE_TYPE_MAX = SVG_TYPE;

    public static final int PLAYLIST_TYPE_MIN = M3U_TYPE;
    public static final int PLS_TYPE = PLAYLIST_TYPE_MIN + 1;
    public static final int WPL_TYPE = PLAYLIST_TYPE_MIN + 2;
    public static final int PLAYLIST_BASE_TYPE = PLAYLIST_TYPE_MIN + 3;
    public static int SPARE_PLAYLIST_TYPE = PLAYLIST_TYPE_MIN + 4;
    /**
     * M3U8 shares 303 with PLAYLIST_BASE_TYPE and is the upper bound isPlaylistType uses, so
     * playlist codes are 300 to 303; SPARE_PLAYLIST_TYPE at 304 lies outside.
     */
    public static final int M3U8_TYPE = PLAYLIST_BASE_TYPE;
    public static final int DRM_TYPE_MIN = FL_TYPE;
    public static int SPARE_DRM_TYPE = DRM_TYPE_MIN + 1;
    public static final int DRM_TYPE_MAX = DRM_TYPE_MIN;
    public static final int TEXT_BASE_TYPE = 500;
    /**
     * TEXT_BASE_TYPE 500 starts both the document and the text range, so TXT, registered as
     * TEXT_TYPE_MIN, counts as a document and getCategory returns DOCUMENT for text/plain.
     */
    public static final int DOCUMENT_TYPE_MIN = TEXT_BASE_TYPE;
    public static final int PDF_TYPE = DOCUMENT_TYPE_MIN + 1;
    public static final int DOC_TYPE = DOCUMENT_TYPE_MIN + 2;
    public static final int XLS_TYPE = DOCUMENT_TYPE_MIN + 3;
    public static final int PPT_TYPE = DOCUMENT_TYPE_MIN + 4;
    public static final int XMIND_TYPE = DOCUMENT_TYPE_MIN + 5;
    public static final int CSV_BASE_TYPE = DOCUMENT_TYPE_MIN + 6;
    public static final int ET_TYPE = DOCUMENT_TYPE_MIN + 7;
    /**
     * 509, one past DIF_TYPE = 508, which is DOCUMENT_TYPE_MAX; not final and outside the document
     * range.
     */
    public static int SPARE_DOCUMENT_TYPE = DOCUMENT_TYPE_MIN + 9;
    public static final int DIF_TYPE = DOCUMENT_TYPE_MIN + 8;
    public static final int DOCUMENT_TYPE_MAX = DIF_TYPE;

    public static final int TEXT_TYPE_MIN = TEXT_BASE_TYPE;
    public static final int CSV_TYPE = CSV_BASE_TYPE;

    public static final int ZIP_TYPE = 600;
    public static final int ARCHIVE_TYPE_MIN = ZIP_TYPE;
    public static final int RAR_TYPE = ARCHIVE_TYPE_MIN + 1;
    /**
     * APK is 604, the highest archive code even though it is declared before 7Z (602) and TAR
     * (603). ARCHIVE_TYPE_MAX takes its value, so the archive range is 600 to 604 and
     * SPARE_ARCHIVE_TYPE at 605 lies outside.
     */
    public static final int APK_BASE_TYPE = ARCHIVE_TYPE_MIN + 4;
    public static final int SEVEN_Z_TYPE = ARCHIVE_TYPE_MIN + 2;
    public static final int TAR_TYPE = ARCHIVE_TYPE_MIN + 3;
    public static int SPARE_ARCHIVE_TYPE = ARCHIVE_TYPE_MIN + 5;
    public static final int ARCHIVE_TYPE_MAX = APK_BASE_TYPE;

    /**
     * Keys are upper-case extensions without the dot. Each extension holds one FileTypeInfo, the
     * one from its last registerType call.
     */
    public static final HashMap<String, FileTypeInfo> EXTENSION_TO_INFO_MAP = new HashMap<>();
    /**
     * Keys are MIME strings matched exactly, case included. A MIME registered for several
     * extensions keeps the code from its last registration.
     */
    public static final HashMap<String, Integer> MIME_TO_TYPE_MAP = new HashMap<>();

    /**
     * Pairs one type code with the MIME string an extension reports; both fields are final and set
     * only in the constructor.
     */
    public static class FileTypeInfo {
        public final int fileType;
        public final String mimeType;

        public FileTypeInfo(int fileType, String mimeType) {
            this.fileType = fileType;
            this.mimeType = mimeType;
        }
    }

    static {
        // Order matters here: registerType overwrites, so when an extension or a MIME appears
        // twice, the later line wins in the corresponding map.
        registerType("MP3", MP3_TYPE, "audio/mpeg");
        registerType("MPGA", MP3_TYPE, "audio/mpeg");
        registerType("M4A", M4A_TYPE, "audio/mp4");
        registerType("WAV", WAV_TYPE, "audio/x-wav");
        registerType("AMR", AMR_TYPE, "audio/amr");
        registerType("AWB", AWB_TYPE, "audio/amr-wb");
        registerType("WMA", WMA_TYPE, "audio/x-ms-wma");
        registerType("OGG", OGG_TYPE, "audio/ogg");
        // Replaces the OGG entry from the line above, so getMimeTypeForExtension("ogg") returns
        // application/ogg while audio/ogg keeps its entry in the MIME map.
        registerType("OGG", OGG_TYPE, "application/ogg");
        registerType("OGA", OGG_TYPE, "application/ogg");
        registerType("AAC", AAC_TYPE, "audio/aac");
        // AAC's extension entry ends as audio/aac-adts; both AAC MIME strings map to AAC_TYPE = 8.
        registerType("AAC", AAC_TYPE, "audio/aac-adts");
        registerType("MKA", MKA_TYPE, "audio/x-matroska");
        registerType("APC", APC_TYPE, "audio/*");
        registerType("FLAC", FLAC_TYPE, "audio/flac");
        registerType("CD", CD_TYPE, "audio/x-cd");
        registerType("APE", APE_TYPE, "audio/ape");
        // Overwrites audio/ogg in the MIME map from OGG_TYPE (7) to OPUS_TYPE (14). Both are audio
        // codes, so isAudioMimeType gives the same answer.
        registerType("OPUS", OPUS_TYPE, "audio/ogg");
        registerType("MID", MIDI_TYPE, "audio/midi");
        registerType("MIDI", MIDI_TYPE, "audio/midi");
        registerType("XMF", MIDI_TYPE, "audio/midi");
        registerType("RTTTL", MIDI_TYPE, "audio/midi");
        registerType("SMF", SMF_TYPE, "audio/sp-midi");
        registerType("IMY", IMY_TYPE, "audio/imelody");
        registerType("RTX", MIDI_TYPE, "audio/midi");
        registerType("OTA", MIDI_TYPE, "audio/midi");
        registerType("MXMF", MIDI_TYPE, "audio/midi");
        registerType("MPEG", MPEG_TYPE, "video/mpeg");
        registerType("MPG", MPEG_TYPE, "video/mpeg");
        // video/mp4 is remapped to M4V_TYPE (101) by the next line, and video/mpeg to MOD_TYPE
        // (125) by the MOD line; both remain in the video range.
        registerType("MP4", MPEG_TYPE, "video/mp4");
        registerType("M4V", M4V_TYPE, "video/mp4");
        registerType("3GP", THREE_GP_TYPE, "video/3gpp");
        registerType("3GPP", THREE_GP_TYPE, "video/3gpp");
        registerType("3G2", THREE_G2_TYPE, "video/3gpp2");
        registerType("3GPP2", THREE_G2_TYPE, "video/3gpp2");
        registerType("MKV", MKV_TYPE, "video/x-matroska");
        registerType("WEBM", WEBM_TYPE, "video/webm");
        registerType("TS", TS_TYPE, "video/mp2ts");
        registerType("AVI", AVI_TYPE, "video/avi");
        registerType("WMV", WMV_TYPE, "video/x-ms-wmv");
        registerType("ASF", ASF_TYPE, "video/x-ms-asf");
        registerType("FLV", FLV_TYPE, "video/x-flv");
        registerType("F4V", F4V_TYPE, "video/x-f4v");
        registerType("MOV", MOV_TYPE, "video/quicktime");
        registerType("RM", RM_TYPE, "video/x-pn-realvideo");
        registerType("RM", RM_TYPE, "application/vnd.rn-realmedia");
        registerType("RMVB", RMVB_TYPE, "video/x-pn-realvideo");
        registerType("RMVB", RMVB_TYPE, "application/vnd.rn-realmedia-vbr");
        registerType("DV", DV_TYPE, "video/x-dv");
        registerType("DIVX", DIVX_TYPE, "video/divx");
        registerType("VOB", VOB_TYPE, "video/dvd");
        registerType("VOB", VOB_TYPE, "video/x-ms-vob");
        registerType("DAT", DAT_TYPE, "video/x-dat");
        registerType("SWF", SWF_TYPE, "application/x-shockwave-flash");
        registerType("SWFL", SWFL_TYPE, "application/x-shockwave-flash");
        // RAM_TYPE is 121, a video code, so audio/x-pn-realaudio maps to 121. isAudioMimeType
        // returns false for it and getCategory returns VIDEO.
        registerType("RAM", RAM_TYPE, "audio/x-pn-realaudio");
        // Overwrites video/quicktime in the MIME map from MOV_TYPE (103) to QT_TYPE (122).
        registerType("QT", QT_TYPE, "video/quicktime");
        registerType("FLI", FLI_TYPE, "video/fli");
        registerType("FLC", FLC_TYPE, "video/flc");
        registerType("MOD", MOD_TYPE, "video/mpeg");
        registerType("DIV", DIV_TYPE, "video/divx");
        registerType("LAVF", LAVF_TYPE, "video/x-lavf");
        registerType("CPK", CPK_TYPE, "video/x-cpk");
        registerType("DIRAC", DIRAC_TYPE, "video/x-dirac");
        // Re-registers MPG and MPEG after their video/mpeg entries above. Their extension entries
        // now report video/mp2p with code 130, which isVideoType accepts through the MP2P range,
        // while video/mpeg keeps its own MIME-map entry.
        registerType("MPG", MP2P_RANGE_MAX, "video/mp2p");
        registerType("MPEG", MP2P_RANGE_MAX, "video/mp2p");
        registerType("JPG", JPEG_TYPE, "image/jpeg");
        registerType("JPEG", JPEG_TYPE, "image/jpeg");
        registerType("GIF", GIF_TYPE, "image/gif");
        registerType("PNG", PNG_TYPE, "image/png");
        registerType("BMP", BMP_TYPE, "image/x-ms-bmp");
        registerType("WBMP", WBMP_TYPE, "image/vnd.wap.wbmp");
        registerType("WEBP", WEBP_TYPE, "image/webp");
        registerType("PSD", PSD_TYPE, "image/vnd.adobe.photoshop");
        registerType("PSD", PSD_TYPE, "application/photoshop");
        registerType("PSD", PSD_TYPE, "application/x-photoshop");
        registerType("PSD", PSD_TYPE, "application/psd");
        // PSD's extension entry ends as image/psd; each of the five PSD MIME strings maps to
        // PSD_TYPE = 206.
        registerType("PSD", PSD_TYPE, "image/psd");
        registerType("TIFF", TIFF_TYPE, "image/tiff");
        registerType("TIFF", TIFF_TYPE, "image/x-tiff");
        registerType("SVG", SVG_TYPE, "image/svg+xml");
        registerType("M3U", M3U_TYPE, "audio/x-mpegurl");
        registerType("M3U", M3U_TYPE, "application/x-mpegurl");
        registerType("PLS", PLS_TYPE, "audio/x-scpls");
        registerType("WPL", WPL_TYPE, "application/vnd.ms-wpl");
        registerType("M3U8", M3U8_TYPE, "application/vnd.apple.mpegurl");
        registerType("M3U8", M3U8_TYPE, "audio/mpegurl");
        // audio/x-mpegurl was first mapped to M3U_TYPE (300) and now maps to M3U8_TYPE (303). The
        // M3U8 extension entry ends as this MIME.
        registerType("M3U8", M3U8_TYPE, "audio/x-mpegurl");
        registerType("FL", DRM_TYPE_MIN, "application/x-android-drm-fl");
        registerType("TXT", TEXT_TYPE_MIN, "text/plain");
        registerType("PDF", PDF_TYPE, "application/pdf");
        registerType("PDF", PDF_TYPE, "application/x-pdf");
        registerType("PDF", PDF_TYPE, "application/acrobat");
        registerType("PDF", PDF_TYPE, "applications/vnd.pdf");
        registerType("PDF", PDF_TYPE, "text/pdf");
        // PDF's extension entry ends as text/x-pdf, the last of its six MIME strings, each of
        // which maps to PDF_TYPE = 501.
        registerType("PDF", PDF_TYPE, "text/x-pdf");
        registerType("DOC", DOC_TYPE, "application/msword");
        registerType("DOC", DOC_TYPE, "application/vnd.ms-word");
        registerType("DOT", DOC_TYPE, "application/msword");
        registerType("DOCX", DOC_TYPE,
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        registerType("DOTX", DOC_TYPE,
                "application/vnd.openxmlformats-officedocument.wordprocessingml.template");
        registerType("DOCM", DOC_TYPE,
                "application/vnd.ms-word.document.macroEnabled.12");
        registerType("DOTM", DOC_TYPE,
                "application/vnd.ms-word.template.macroEnabled.12");
        registerType("XLS", XLS_TYPE, "application/vnd.ms-excel");
        registerType("XLT", XLS_TYPE, "application/vnd.ms-excel");
        registerType("XLA", XLS_TYPE, "application/vnd.ms-excel");
        registerType("XLSX", XLS_TYPE,
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        registerType("XLTX", XLS_TYPE,
                "application/vnd.openxmlformats-officedocument.spreadsheetml.template");
        registerType("XLSM", XLS_TYPE,
                "application/vnd.ms-excel.sheet.macroEnabled.12");
        registerType("XLTM", XLS_TYPE,
                "application/vnd.ms-excel.template.macroEnabled.12");
        registerType("XLAM", XLS_TYPE,
                "application/vnd.ms-excel.addin.macroEnabled.12");
        registerType("XLSB", XLS_TYPE,
                "application/vnd.ms-excel.sheet.binary.macroEnabled.12");
        registerType("PPT", PPT_TYPE, "application/mspowerpoint");
        registerType("POT", PPT_TYPE, "application/mspowerpoint");
        registerType("PPS", PPT_TYPE, "application/mspowerpoint");
        registerType("PPA", PPT_TYPE, "application/mspowerpoint");
        registerType("PPTX", PPT_TYPE,
                "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        registerType("POTX", PPT_TYPE,
                "application/vnd.openxmlformats-officedocument.presentationml.template");
        registerType("PPSX", PPT_TYPE,
                "application/vnd.openxmlformats-officedocument.presentationml.slideshow");
        registerType("PPAM", PPT_TYPE,
                "application/vnd.ms-powerpoint.addin.macroEnabled.12");
        registerType("PPTM", PPT_TYPE,
                "application/vnd.ms-powerpoint.presentation.macroEnabled.12");
        registerType("POTM", PPT_TYPE,
                "application/vnd.ms-powerpoint.template.macroEnabled.12");
        registerType("PPSM", PPT_TYPE,
                "application/vnd.ms-powerpoint.slideshow.macroEnabled.12");
        registerType("XMIND", XMIND_TYPE, "application/x-xmind");
        registerType("CSV", CSV_TYPE, "text/csv");
        registerType("ET", ET_TYPE, "application/kset");
        registerType("DIF", DIF_TYPE, "application/ocelet-stream");
        registerType("ZIP", ZIP_TYPE, "application/zip");
        registerType("RAR", RAR_TYPE, "application/x-rar-compressed");
        registerType("7Z", SEVEN_Z_TYPE, "application/x-7z-compressed");
        registerType("TAR", TAR_TYPE, "application/x-tar");
        registerType("APK", APK_BASE_TYPE, "application/vnd.android.package-archive");
        // APK's extension entry ends as application/apk; both APK MIME strings map to 604.
        registerType("APK", APK_BASE_TYPE, "application/apk");
    }

    /**
     * Uses two inclusive ranges: 100 to 129 for the main video block and 130 alone for MP2P. For
     * example, getTypeByExtension("mpg") gives 130, which fails the first range and passes the
     * second.
     */
    public static boolean isVideoType(int type) {
        return (type >= VIDEO_TYPE_MIN && type <= VIDEO_TYPE_MAX)
                || (type >= MP2P_RANGE_MIN && type <= MP2P_RANGE_MAX);
    }

    /**
     * Writes both maps without locking and with no key normalization. Lookups upper-case the
     * extension with Locale.ROOT, so an extension registered in lower case is never found; the
     * static block registers every extension in upper case.
     */
    public static void registerType(String extension, int type, String mimeType) {
        EXTENSION_TO_INFO_MAP.put(extension, new FileTypeInfo(type, mimeType));
        MIME_TO_TYPE_MAP.put(mimeType, type);
    }

    /**
     * Case-insensitive through Locale.ROOT upper-casing. The extension must not carry a leading
     * dot, so ".mp3" gives null while "mp3" gives audio/mpeg. A null extension throws
     * NullPointerException from toUpperCase.
     */
    public static String getMimeTypeForExtension(String extension) {
        FileTypeInfo fileInfo = EXTENSION_TO_INFO_MAP.get(extension.toUpperCase(Locale.ROOT));
        return fileInfo == null ? null : fileInfo.mimeType;
    }

    /**
     * Keeps the segment after the last '/' and drops the text from its last '.'. For example,
     * "/sdcard/Music/song.v2.mp3" gives "song.v2". A null argument throws NullPointerException.
     */
    public static String getBaseName(String pathOrUri) {
        int index = pathOrUri.lastIndexOf('/');
        String tmp;
        // Short-circuit && means index is incremented only when a '/' was found, so it then points
        // past the slash. If the slash is the last character, the whole string is kept, so "a/b/"
        // is returned as is.
        if (index >= 0 && ++index < pathOrUri.length()) {
            tmp = pathOrUri.substring(index);
        } else {
            tmp = pathOrUri;
        }
        index = tmp.lastIndexOf('.');
        // Uses index > 0 rather than >= 0 to keep names whose only dot is the first character, so
        // ".nomedia" is returned unchanged.
        if (index > 0) {
            tmp = tmp.substring(0, index);
        }
        return tmp;
    }

    /**
     * Takes the text after the last '.' anywhere in the string, without regard to '/', and looks
     * it up case-insensitively. With no dot the whole string is the key, so a bare "mp3" works,
     * while "/a.b/file" yields the key "B/FILE" and returns null. Null or empty input returns
     * null.
     */
    public static FileTypeInfo getFileInfoByPath(String pathOrUri) {
        if (pathOrUri == null || pathOrUri.isEmpty()) {
            return null;
        }
        int index = pathOrUri.lastIndexOf('.');
        String ext = pathOrUri;
        if (index >= 0) {
            ext = ext.substring(index  + 1);
        }
        return EXTENSION_TO_INFO_MAP.get(ext.toUpperCase(Locale.ROOT));
    }

    /**
     * Returns 0 for unknown extensions, and 0 lies below every range, so each is*Type check
     * reports false for it. Null throws NullPointerException, as in getMimeTypeForExtension.
     */
    public static int getTypeByExtension(String extension) {
        FileTypeInfo fileInfo = EXTENSION_TO_INFO_MAP.get(extension.toUpperCase(Locale.ROOT));
        return fileInfo == null ? 0 : fileInfo.fileType;
    }

    /**
     * Lookup is exact and case-sensitive: "IMAGE/PNG" gives 0 while "image/png" gives 202. Null
     * returns 0, since HashMap.get accepts null and the static block stores no null key.
     */
    public static int getTypeByMimeType(String mimeType) {
        Integer type = MIME_TO_TYPE_MAP.get(mimeType);
        return type == null ? 0 : type;
    }

    /**
     * Tests the audio, video, image, document and archive groups in turn. Their ranges do not
     * overlap, so at most one test passes. Archive and unknown MIME strings both give OTHER:
     * application/zip gives OTHER, while text/csv (506) gives DOCUMENT.
     */
    public static ImportType getCategory(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) {
            return ImportType.OTHER;
        } else if (isAudioMimeType(mimeType)) {
            return ImportType.AUDIO;
        } else if (isVideoMimeType(mimeType)) {
            return ImportType.VIDEO;
        } else if (isImageMimeType(mimeType)) {
            return ImportType.IMAGE;
        } else if (isDocumentMimeType(mimeType)) {
            return ImportType.DOCUMENT;
        } else if (isArchiveMimeType(mimeType)) {
            return ImportType.OTHER;
        }
        return ImportType.OTHER;
    }

    public static String getMimeTypeForPath(String pathOrUri) {
        FileTypeInfo fileInfo = getFileInfoByPath(pathOrUri);
        return fileInfo == null ? null : fileInfo.mimeType;
    }

    /**
     * Ranges 1 to 14 (through OPUS) and 15 to 17 (MIDI, SMF, IMY).
     */
    public static boolean isAudioType(int type) {
        return (type >= AUDIO_TYPE_MIN && type <= OPUS_TYPE)
                || (type >= MIDI_TYPE && type <= IMY_TYPE);
    }

    /**
     * Goes from extension to MIME through the extension map, then from MIME to code through the
     * MIME map. The answer therefore follows the code the MIME was last registered with, not the
     * extension's own fileType: "ram" gives audio/x-pn-realaudio, then 121, so this returns false.
     * isDocumentExtension, isImageExtension, isArchiveExtension and isVideoExtension follow the
     * same steps.
     */
    public static boolean isAudioExtension(String extension) {
        if (extension == null || extension.isEmpty()) {
            return false;
        }
        String mime =getMimeTypeForExtension(extension);
        if (mime == null || mime.isEmpty()) {
            return false;
        }
        return isAudioMimeType(getMimeTypeForExtension(extension));
    }

    public static boolean isAudioMimeType(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) {
            return false;
        }
        return isAudioType(getTypeByMimeType(mimeType));
    }

    /**
     * For example, "txt" gives text/plain, then 500, which is DOCUMENT_TYPE_MIN, so this returns
     * true.
     */
    public static boolean isDocumentExtension(String extension) {
        if (extension == null || extension.isEmpty()) {
            return false;
        }
        String mime =getMimeTypeForExtension(extension);
        if (mime == null || mime.isEmpty()) {
            return false;
        }
        return isDocumentMimeType(getMimeTypeForExtension(extension));
    }

    public static boolean isDocumentMimeType(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) {
            return false;
        }
        return isDocumentType(getTypeByMimeType(mimeType));
    }

    /**
     * 500 to 508 inclusive: TXT, PDF, DOC, XLS, PPT, XMIND, CSV, ET and DIF.
     */
    public static boolean isDocumentType(int type) {
        return (type >= DOCUMENT_TYPE_MIN && type <= DOCUMENT_TYPE_MAX);
    }

    public static boolean isDrmType(int type) {
        return (type >= DRM_TYPE_MIN && type <= DRM_TYPE_MAX);
    }

    /**
     * Inclusive range 500 to 506, bounded by TEXT_TYPE_MIN and CSV_TYPE.
     */
    public static boolean isTextType(int type) {
        return (type >= TEXT_TYPE_MIN && type <= CSV_TYPE);
    }

    /**
     * 200 to 208, JPEG through SVG.
     */
    public static boolean isImageType(int type) {
        return ( type >= IMAGE_TYPE_MIN && type <= IMAGE_TYPE_MAX);
    }

    /**
     * For example, "svg" gives image/svg+xml, then 208, the top of the image range, so this
     * returns true.
     */
    public static boolean isImageExtension(String extension) {
        if (extension == null || extension.isEmpty()) {
            return false;
        }
        String mime =getMimeTypeForExtension(extension);
        if (mime == null || mime.isEmpty()) {
            return false;
        }
        return isImageMimeType(getMimeTypeForExtension(extension));
    }

    public static boolean isImageMimeType(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) {
            return false;
        }
        return isImageType(getTypeByMimeType(mimeType));
    }

    /**
     * Has no null check, but null gives code 0 through getTypeByMimeType and so returns false.
     * Playlist codes count as media here, while getCategory gives OTHER for them.
     */
    public static boolean isMediaMimeType(String mimeType) {
        int type = getTypeByMimeType(mimeType);
        return isAudioType(type) || isVideoType(type) || isImageType(type) || isPlaylistType(type);
    }

    /**
     * 600 to 604: ZIP, RAR, 7Z, TAR and APK.
     */
    public static boolean isArchiveType(int type) {
        return (type >= ARCHIVE_TYPE_MIN && type <= ARCHIVE_TYPE_MAX);
    }

    public static boolean isArchiveExtension(String extension) {
        if (extension == null || extension.isEmpty()) {
            return false;
        }
        String mime =getMimeTypeForExtension(extension);
        if (mime == null || mime.isEmpty()) {
            return false;
        }
        return isArchiveMimeType(getMimeTypeForExtension(extension));
    }

    /**
     * For example, application/apk gives 604, so this returns true, although getCategory still
     * returns OTHER for it.
     */
    public static boolean isArchiveMimeType(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) {
            return false;
        }
        return isArchiveType(getTypeByMimeType(mimeType));
    }

    /**
     * 300 to 303: M3U, PLS, WPL and M3U8.
     */
    public static boolean isPlaylistType(int type) {
        return (type >= PLAYLIST_TYPE_MIN && type <= M3U8_TYPE);
    }

    public static boolean isVideoExtension(String extension) {
        if (extension == null || extension.isEmpty()) {
            return false;
        }
        String mime =getMimeTypeForExtension(extension);
        if (mime == null || mime.isEmpty()) {
            return false;
        }
        return isVideoMimeType(getMimeTypeForExtension(extension));
    }

    /**
     * For example, video/mp2p gives 130, which passes through the MP2P range of isVideoType.
     */
    public static boolean isVideoMimeType(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) {
            return false;
        }
        return isVideoType(getTypeByMimeType(mimeType));
    }
}

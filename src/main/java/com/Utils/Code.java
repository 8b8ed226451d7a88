/*
 * Holds the app's shared constants and a few lookup helpers that turn stored settings or subject
 * names into display values. Most fields are string keys, integer codes, paths and default values,
 * and the methods read some of them at call time. The print font size getters look up the printer
 * model for the device type stored under DEVICETYPE in the default SPUtils instance, then scale a
 * base size by that model's getSize() value. getGradeDetail and getActivityID also read SPUtils,
 * and getActivityID builds its keys from a prefix constant plus a device address or id. The
 * remaining helpers are pure if/else chains that map subject, grade or density values to drawable
 * or string resources.
 */
package com.Utils;

import com.Application.AppApplication;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.soldaVel.PrinterModel;
import com.frogtosea.iprint.R;

/**
 * Every field is public static and most are not final, so any caller can reassign one, and the
 * getters below pick up the new value on their next call.
 */
public class Code {

    /**
     * Built once when the class loads, from the app's external pictures directory. The trailing
     * slash lets callers append a bare file name.
     */
    public static String picSavePath = PathUtils.getExternalAppPicturesPath() + "/";
    /**
     * Unlike picSavePath, this path has no trailing slash, so a caller must add "/" before a file
     * name.
     */
    public static String FONT_PATH = PathUtils.getExternalAppDownloadPath() + "/font";
    public static int PRINT = 1002;
    public static int ANSWERURL = 1003;
    /**
     * getPrintConcentration maps this default of 3 to the "moderate" string.
     */
    public static int DEFCONCENTRATIONS = 3;
    public static int DEFSPEED = 30;
    public static int IMAGEBACK = 1004;
    public static String ADDKNOWLEDGE = "add_knowledge";
    public static String USERID = "UserId";
    public static String ID = "id";
    public static String TITLE = "title";
    public static String CONTENT = "favorites_content";
    public static String IMAGEURL = "imageUrl";
    public static String FAVORITESTYPE = "favorites_type";
    public static String FORMULA_TYPE = "公式大全";
    public static String CHINESE_TYPE = "语文资料";
    public static String ENGLISH_TYPE = "英语资料";
    public static String TYPE = "type";
    //语音合成链接
    public static String MP3URL = "mp3Url";
    public static String GRADE = "grade";
    public static String CHINESE_DICTIONARY_TYPE = "汉语词典";
    public static String ENGLISH_DICTIONARY_TYPE = "英语词典";
    public static String MATERIAL_TYPE = "素材打印";
    public static String OPEN_CAMERA = "toOpenCamera";
    public static String DEF_DEVICE_ADDRESS = "defDeviceAddress";
    /**
     * These display codes share one small integer range, 1 to 8. Reuse a value only if no switch
     * has to tell the two meanings apart.
     */
    public static final int SHOW_BITMAP = 1;
    public static final int SHOW_LANDSCAPE = 2;
    public static final int SHOW_NORMAL_BITMAP = 3;
    public static final int SEND_DATA = 4;
    public static final int IMAGE_DATA = 5;
    public static final int SHOW_PDF_IMAGE = 6;
    //图文显示
    public static final int IMAGE_SHOW = 7;
    /**
     * This has the same value as IMAGE_SHOW (7), and TEXT_SHOW and SHOW_VERTICAL are both 8. A
     * single switch therefore cannot use both names of a pair as case labels, and a receiver
     * cannot tell them apart by value.
     */
    public static final int SHOWPRINTMODEL = 7;
    //文字显示
    public static final int TEXT_SHOW = 8;
    //竖向打印
    public static final int SHOW_VERTICAL = 8;
    //图文打印链接
    public static String PRINT_IMAGE_URL = "printImageUrl";
    //文字打印链接
    public static String PRINT_TEXT_URL = "printTextUrl";
    public static String QUESTION_HTML = "question_html";
    public static String SUBJECT = "subject";
    //是否进入首页完成canprint赋值
    public static String STARTPRINT = "startPrint";
    public static String ENGLISH_BANNER = "english_banner";
    public static String CHINESE_BANNER = "chinese_banner";
    public static String PICURL = "picUrl";
    public static String XUEKEWANG_URL = "xuekewang_url";
    public static String XUEKEWANG_CONTENT = "xuekewang_content";
    public static String XUEKEWANG_ANSWER = "xuekewang_answer";
    public static String XUEKEWANG_ANALYSIS = "xuekewang_analysis";
    public static String XUEKEWANG_KONWLEDGEPOINTS = "xuekewang_knowledgepoints";
    public static String XUEKEWANG_QUESTIONID = "xuekewang_questionId";
    public static String XUEKEWANG_WRONGCAUSE = "xuekewang_wrong_cause";
    public static String AFANTI_HTML = "aFanTI_html";
    public static String SELE_BUILT = "Self-built";
    public static String JUYIFANSANCODE = "juyifansan_code";
    public static String ANSWER_CODE = "answer_code";
    public static String ADD_WRONGBOOK_TYPE = "add_wrongbook_type";
    public static int FILTRATE = 10010;
    public static String CAMERA_TYPE = "camera_type";
    public static String TINO = "tiNo";
    //文本打印类型
    public static int TEXT_PRINT_TYPE = 0;
    //图片打印类型
    public static int IMG_PRINT_TYPE = 1;
    public static String DISMISSDIALOG = "dismiss_dialog";
    public static String SAME_SELECTED = "same_selected";
    public static String RIGHT = "right";
    public static String WRONG = "wrong";
    public static String magicList = "magicList";
    public static String dorbeViaList = "DorbeViaList";
    public static String KNOWLEDGETITLE = "knowledge_title";
    public static String contactAgain = "contactAgain";
    public static String TINUM = "TINUM";
    public static String DEFDIVICENAME = "defDeviceName";
    /**
     * getActivityID uses this as a key prefix: it is joined to a device address and read from
     * SPUtils to get the stored activation id for that device.
     */
    public static String DEFACTIVATEID = "defActivateID";
    /**
     * getActivityID uses this as a key prefix too: it is joined to an activation id when the
     * printer model reports isHasId().
     */
    public static String DEVICEID = "deviceID";
    public static String CANPRINT = "canPrint";
    /**
     * Key for the stored device type string. Every print font size getter reads it to choose the
     * printer model, so changing what is stored here changes every size those getters return.
     */
    public static String DEVICETYPE = "deviceType";
    public static String POSITION = "position";
    public static String QUESTIONID = "questionId";
    public static String MASTERY_KNOWLEDGE = "mastery_knowledge";
    public static  String FONTSIZE_BIG="fontsize_big";
    public static  String FONTSIZE="font_size";
    public static  String FONTSIZE_4_SIZE="font_size_4_SIZE";
    public static  String FONTSIZE_8_SIZE="font_size_8_SIZE";
    /**
     * Base size behind getPrintFontSize, getPrintMinFontSize and getPrintMaxFontSize. With 16, a
     * size-4 model gets 32 and a size-8 model gets 64.
     */
    public static int PRINT_FONTSIZE = 16;
    /**
     * Base size for the XKW getters. With 24, a size-2 model gets 24 and a size-4 model gets 12.
     */
    public static int xuekewang_fontSize = 24;
    /**
     * This equals what getPrintMinFontSize returns for a size-2 model (16 - 3 = 13). That getter
     * computes its value from PRINT_FONTSIZE and does not read this field.
     */
    public static int PRINT_MIN_FONTSIZE = 13;
    /**
     * The XKW getters below derive their sizes from xuekewang_fontSize and do not read this field.
     */
    public static int XKW_PRINT_FONTSIZE = 22;
    public static String XUEKEWANG_FONTSIZE="xuekewang_fontSize";
    public static  String XUEKEWANG_FONTSIZE_4_SIZE="xuekewang_fontSize_4_size";
    public static String XUEKEWANG_LANDSCAPE_FONTSIZE="xuekewang_landScape_fontSize";
    public static  String XUEKEWANG_LANDSCAPE_FONTSIZE_4="xuekewang_landScape_fontSize_4";
    public static  String XUEKEWANG_FONTSIZE_8_SIZE="xuekewang_fontSize_8_size";
    public static  String XUEKEWANG_LANDSCAPE_FONTSIZE_8="xuekewang_landScape_fontSize_8";
    public static int PRINT_WRONG_LENGTH = 10;
    public static String PRINT_CLASS_NAME = "print_class_name";
    public static String ENGLISH_DICTIONARY = "english_dictionary";
    public static String PRINT_RESOURCE_IMG = "print_resource_img";
    public static String PRINT_RESOURCE_IMG_URL = "print_resource_img_url";
    public static String BOLD = "bold";
    public static String ITALIC = "Italic";
    public static String CENTERJUSTIFYING = "centerJustifying";
    public static String RIGHTJUSTIFYING = "rightJustifying";
    public static String USEFONT = "useFont";
    public static String UNDERLINE = "underLine";
    public static String ACTIVITY_NAME = "activity_name";
    public static String HTMLTYPE = "html_type";
    public static String FORMULA = "formula_type";
    public static String IMAGE_TEXT = "image_text";
    public static String CAMERA_CROP = "camera_crop";
    public static String CAMERA_WRONG = "Camera_wrong";
    public static String PRINT_RESOURCE = "print_resource";
    public static String PRINT_RESOURCE_CACHE = "print_resource_cache";
    public static String RESOURCE_CACHE_CAT2 = "resource_cache_cat2";
    public static String RESOURCE_CACHE_URL = "resource_cache_url";
    public static String XUEKEWANG_HTML = "xuekewang_html";
    public static String WRONGBOOK_PRINT = "wrongBook_print";
    public static String SUBSCRIBE_PRINT = "subscribe_print";
    public static String OFFICE_PRINT = "office_print";
    public static String PRINT_WEB = "print_web";
    public static String PRINT_ALL = "print_all";
    public static String PRINT_PRESENT = "print_present";
    public static String PRINT_CUSTOM = "print_custom";
    public static String PRINT_STREAMER = "print_streamer";
    public static String PDF = "pdf";
    public static String PPT = "ppt";
    public static String DOC = "doc";
    public static String TIMETABLE = "timetable";
    public static String SHORTNOTE = "shortNote";
    public static String IMAGE = "image";
    public static String BACKLOG = "backlog";
    public static String LABEL = "label";
    public static String LABEL_PAPER = "缝隙标签纸";
    public static String NOMAL_PAPER = "非缝隙标签纸";
    public static String LABEL_PAPER_TYPE = "label_paper_type";
    public static String LABEL_HEIGHT = "label_height";
    public static String UPLOADIMAGE = "uploadImage";
    //获取标签纸失败规划字段
    public static String LABEL_FAIL = "label_fail";
    /**
     * These H_ codes are strings, while H_IMAGE_TYPE and H_RESOURCE_type below are ints. Compare
     * the string codes with equals, not ==.
     */
    public static String H_XKW = "1";
    public static String H_IMAGE = "2";
    public static String H_IMAGE_WRONG = "3";
    public static String H_NORMAL_HTML = "4";
    public static int H_IMAGE_TYPE = 1;
    public static int H_RESOURCE_type = 2;
    //查询全局广播
    public static int SEARCH_JUYIFANSAN = 1;
    public static int SEARCH_ANSWER = 2;
    public static int SEARCH_KNOWLEDGE = 3;
    public static int SEARCH_ENGLISH_WORD = 4;
    public static int SEARCH_CHINESE_WORD = 5;
    public static String COMPRESS = "compress";
    public static String LY01_DEF_ENERAGY = "ly01_def_eneragys";
    public static String MODEL_POS = "model_pos";
    public static  String CUSTOM_CLASS="custom_class";
    public static String DRAFTSDATA="drafts_data";
    public static String OCR_TOKEN = "ocr_token";
    public static String ENGLISH_KEYWORD="english_keyword";
    public static String CHINESE_KEYWORD="chinese_keyword";
    public static String BINDCODE="bind_code";
    public static String TEXTBOOK_VERSION = "textbook_version";
    public static String UPDATE_JYFS_CODE = "update_jyfs_code";
    public static String SEARCH_GUIDE = "search_guide";
    public static String baiduOcrClientId="baiduOcrClientId";
    public static String baiduOcrClientSecret="baiduOcrClientSecret";
    public static String FILEPATH="file_path";
    public static String FILEIMAGEPATH="file_image_path";
    public static String CONTENTLSIT="contentList";
    public static String TITLELIST="titleList";
    public static String FILEPATHJSON = "filePath_json";
    public static String DEV_CONCENTRATION="dev_con";
    public static String CLASS_TABLE_GUIDE="class_table_guide";

    /**
     * 爱分题
     */
    public static String AFTKEy = "aftKey";
    public static String AFTID = "aftID";
    public static String AFTURL = "aftUrl";
    public static String SAVEQUESTIONID = "saveQuestionId";
    public static String QUESTION_GRADE = "question_grade";
    public static String gradeDetial = "gradeDetial";
    public static String cidList = "cidList";

    public static String sectionId = "sectionId";

    /**
     * 学科网数据传输
     */
    public static String QUESTION_BEAN = "question_bean";
    public static String QUESTION_HISTORYLIST = "question_historyList";

    /**
     * 从爱分题跳转到学科网的activity
     */
    public static String QUESTION_ACTIVITY = "question_activity";
    public static String QUESTIONLIST_ACTIVITY = "questionList_activity";

    public static String QUESTION_TIGAN = "question_tigan";
    public static String QUESTION_ANSWER = "question_answer";
    public static String QUESTION_PARSE = "question_parst";
    public static String NANDU = "nandu";
    public static String TIME = "time";
    public static String DATA = "data";

    /**
     * 学科网导学稿Code
     */
    public static String GUIDE_CODE = "guide_code";
    public static String TIMUTYPE = "timuType";

    public static String PRINT_POWER_SHOW = "print_power_show";
    public static String BANNER_INFO = "banner_info";
    public static String TEMPORARY_ADDRESS = "temporary_address";

    /*WiFi连接数据保存问题*/
    public static String PASSWORD = "password";
    public static String DEVINFOJSON = "devInfoJson";
    public static String showAiPaintingDev = "showAiPaintingDev";
    public static String showAiNetPicDev = "showAiNetPicDev";

    /*默认八开纸张*/
    public static String EIGHTPAPER = "eight_paper";
    /**
     * EIGHT_A4 and EIGHT_JUAN hold the literal values "A4" and "JUAN".
     */
    public static String EIGHT_A4 = "A4";
    public static String EIGHT_JUAN = "JUAN";
    public static String EIGHT_STARTPRINT = "eight_startPrint";

    //设备断开连接
    public static String DEV_DISCONNECT = "dev_disconnect";

    //语言改变
    public static String LANGUAGE_CHANGE = "language_change";

    //标签纸默认
    public static String LABEL_DEFNUM = "label_defNum";

    //自动打印
    public static String autoPrint = "autoPrint";
    public static String verifyMd5 = "Md5";
    public static String refreshTime = "refreshTime";
    public static String wifiDevId = "wifiDevId";
    public static String wifiDevType = "wifiDevType";
    public static String bindX8Dev = "bindX8Dev";
    //AI打印模式
    public static String AI_Print_Model = "ai_print_model";

    //ai拍摄绘图任务id
    public static String queueId = "queueId";
    public static String ai_paint_msg = "ai_paint_msg";
    public static String ai_paint_model = "ai_paint_model";
    public static String history = "history";
    //卡通画任务id
    public static String cartoonQueueId = "cartoonQueueId";
    //线划画任务id
    public static String lineArtQueueId = "lineArtQueueId";

    public static String showModel = "showModel";

    //ai知识库通用地址
    public static String userInfoPort = "userInfoPort";
    public static String devInfoPort = "devInfoPort";
    public static String eSchoolBagPort = "eSchoolBagPort";
    public static String wrongInfoPort = "wrongInfoPort";
    public static String printSourcePort = "printSourcePort";
    public static String chuJianPort = "chuJianPort";
    public static String payPort = "payPort";
    public static String learningEmotionPort = "learningEmotionPort";

    public static String userInfoPorts = "userInfoPorts";
    public static String devInfoPorts = "devInfoPorts";
    public static String eSchoolBagPorts = "eSchoolBagPorts";
    public static String wrongInfoPorts = "wrongInfoPorts";
    public static String printSourcePorts = "printSourcePorts";
    public static String chuJianPorts = "chuJianPorts";
    public static String payPorts = "payPorts";
    public static String learningEmotionPorts = "learningEmotionPorts";

    public static String wordStudys = "wordStudys";
    public static String wordStudy = "wordStudy";
    public static String xwchVideo = "xwchVideo";
    public static String xwchVideos = "xwchVideos";
    public static String paperDocument = "paperDocument";
    public static String englishListenExam = "englishListenExam";
    public static String knowledgePointCard = "knowledgePointCard";
    public static String difficultQuesParse = "difficultQuesParse";

    public static String paperDocuments = "paperDocuments";
    public static String englishListenExams = "englishListenExams";
    public static String knowledgePointCards = "knowledgePointCards";
    public static String difficultQuesParses = "difficultQuesParses";

    public static String aiModelPort = "aiModelPort";
    public static String aiModelsPort = "aiModelsPort";
    public static String KeyDict = "keyDict";
    public static String electronic = "electronic";
    public static String highThreshold = "highThreshold";
    public static String lowThreshold = "lowThreshold";
    public static String thresholdScale = "thresholdScale";
    public static String imageSharpness = "imageSharpness";
    public static String imageLowValue = "imageLowValue";
    public static String imageHighValue = "imageHighValue";
    public static String line_art = "line_art";

    //是否在标题栏显示电量图标
    public static String showBattery = "showBattery";
    //lY01设备状态
    public static String DEVSTATE="dev_state";

    /**
     * Returns the base print font size scaled by the model's getSize(): 2 gives 16, 4 gives 32 (16
     * * 2), 8 gives 64 (16 * 4), and any other size falls back to 16. The model is chosen from the
     * device type stored under DEVICETYPE, so the result follows the currently saved device.
     */
    public static int getPrintFontSize() {
        PrinterModel.DataBean dataBean = AppApplication.getPrinterModel(SPUtils.getInstance().getString(DEVICETYPE));
        if (dataBean.getSize() == 2) {
            return PRINT_FONTSIZE;
        } else if (dataBean.getSize() == 4) {
            return PRINT_FONTSIZE * 2;
        } else if (dataBean.getSize() == 8) {
            return PRINT_FONTSIZE * 4;
        } else {
            return PRINT_FONTSIZE;
        }
    }

    /**
     * Lower bound that matches getPrintFontSize. The margin is 3 for sizes 2 and 4 and 6 for size
     * 8, so the results are 13, 29 and 58. An unknown size gets 13, the same as size 2.
     */
    public static int getPrintMinFontSize() {
        PrinterModel.DataBean dataBean = AppApplication.getPrinterModel(SPUtils.getInstance().getString(DEVICETYPE));
        if (dataBean.getSize() == 2) {
            return PRINT_FONTSIZE - 3;
        } else if (dataBean.getSize() == 4) {
            return PRINT_FONTSIZE * 2 - 3;
        } else if (dataBean.getSize() == 8) {
            return PRINT_FONTSIZE * 4 - 6;
        } else {
            return PRINT_FONTSIZE - 3;
        }
    }

    /**
     * Upper bound that mirrors getPrintMinFontSize: 16 + 3 = 19 for size 2, 32 + 3 = 35 for size
     * 4, 64 + 6 = 70 for size 8, and 19 for any other size. Together with the min getter it
     * brackets getPrintFontSize symmetrically.
     */
    public static int getPrintMaxFontSize() {
        PrinterModel.DataBean dataBean = AppApplication.getPrinterModel(SPUtils.getInstance().getString(DEVICETYPE));
        if (dataBean.getSize() == 2) {
            return PRINT_FONTSIZE + 3;
        } else if (dataBean.getSize() == 4) {
            return PRINT_FONTSIZE * 2 + 3;
        } else if (dataBean.getSize() == 8) {
            return PRINT_FONTSIZE * 4 + 6;
        } else {
            return PRINT_FONTSIZE + 3;
        }
    }

    /**
     * Unlike getPrintFontSize, a size-4 model halves the base here (24 / 2 = 12) instead of
     * doubling it. Size 8 has no branch of its own and takes the default of 24, the same as size
     * 2.
     */
    public static int getXKWPrintFontSize() {
        PrinterModel.DataBean dataBean = AppApplication.getPrinterModel(SPUtils.getInstance().getString(DEVICETYPE));
        if (dataBean.getSize() == 2) {
            return xuekewang_fontSize;
        } else if (dataBean.getSize() == 4) {
            return xuekewang_fontSize / 2;
        } else {
            return xuekewang_fontSize;
        }
    }

    /**
     * For size 2 the result is 24 - 5 = 19. For size 4 it is integer division first, then
     * subtraction: 24 / 2 - 5 = 7. An unknown size falls back to 19, matching size 2.
     */
    public static int getXKWPrintMinFontSize() {
        PrinterModel.DataBean dataBean = AppApplication.getPrinterModel(SPUtils.getInstance().getString(DEVICETYPE));
        if (dataBean.getSize() == 2) {
            return xuekewang_fontSize - 5;
        } else if (dataBean.getSize() == 4) {
            return xuekewang_fontSize / 2 - 5;
        } else if (dataBean.getSize() == 8) {
            return PRINT_FONTSIZE / 4 - 3;
        } else {
            return xuekewang_fontSize - 5;
        }
    }

    /**
     * For size 2 the upper bound is 24 + 8 = 32, but the fallback for an unknown size is 24 + 5 =
     * 29, so the two differ. Size 4 gives 24 / 2 + 5 = 17, and size 8 returns PRINT_FONTSIZE
     * unchanged.
     */
    public static int getXKWPrintMaxFontSize() {
        PrinterModel.DataBean dataBean = AppApplication.getPrinterModel(SPUtils.getInstance().getString(DEVICETYPE));
        if (dataBean.getSize() == 2) {
            return xuekewang_fontSize + 8;
        } else if (dataBean.getSize() == 4) {
            return xuekewang_fontSize / 2 + 5;
        } else if (dataBean.getSize() == 8) {
            return PRINT_FONTSIZE;
        } else {
            return xuekewang_fontSize + 5;
        }
    }

    /**
     * 使用年级
     */
    public static String getGrade(String grade) {
        // Groups a grade name into a school stage: grades one to six give "小学", "初一" to "初三" give
        // "初中", and "高一" to "高三" give "高中". Any other string, including the empty string, gives
        // "大学". The call is grade.equals(...), so a null grade throws NullPointerException rather
        // than reaching the default.
        if (grade.equals("一年级") || grade.equals("二年级") || grade.equals("三年级") ||
                grade.equals("四年级") || grade.equals("五年级") || grade.equals("六年级")) {
            return "小学";
        } else if (grade.equals("初一") || grade.equals("初二") || grade.equals("初三")) {
            return "初中";
        } else if (grade.equals("高一") || grade.equals("高二") || grade.equals("高三")) {
            return "高中";
        }
        return "大学";
    }

    /**
     * 高等教室-获取年级
     */
    public static String getGradeDetail() {
        // Reads the grade stored under GRADE through the default SPUtils instance. The following
        // equals calls run on this value directly.
        String str = SPUtils.getInstance().getString(Code.GRADE);
        // Both graduate levels collapse to "大学". "其他" becomes an empty string, and any other
        // stored grade, for example "高一", is returned unchanged.
        if (str.equals("硕士") || str.equals("博士")) {
            return "大学";
        } else if (str.equals("其他")) {
            return "";
        }
        return str;
    }

    /**
     * 错题本图标背景
     */
    public static int getWrongBookBg(String subject) {
        // The subject-literal-first form of equals means a null subject matches nothing and falls
        // through to wrongbook_bg4. Several subjects share a background, for example 地理, 道德与法制 and
        // 信息技术 all use bg5. Subjects not listed, such as 语文 and 历史, get bg4.
        if ("数学".equals(subject)) {
            return R.drawable.wrongbook_bg1;
        } else if ("地理".equals(subject)) {
            return R.drawable.wrongbook_bg5;
        } else if ("道德与法制".equals(subject)) {
            return R.drawable.wrongbook_bg5;
        } else if ("信息技术".equals(subject)) {
            return R.drawable.wrongbook_bg5;
        } else if ("物理".equals(subject)) {
            return R.drawable.wrongbook_bg2;
        } else if ("通用技术".equals(subject)) {
            return R.drawable.wrongbook_bg2;
        } else if ("科学".equals(subject)) {
            return R.drawable.wrongbook_bg2;
        } else if ("历史与社会".equals(subject)) {
            return R.drawable.wrongbook_bg6;
        } else if ("化学".equals(subject)) {
            return R.drawable.wrongbook_bg6;
        } else if ("英语".equals(subject)) {
            return R.drawable.wrongbook_bg3;
        } else if ("生物".equals(subject)) {
            return R.drawable.wrongbook_bg3;
        } else if ("政治".equals(subject)) {
            return R.drawable.wrongbook_bg3;
        } else {
            return R.drawable.wrongbook_bg4;
        }
    }

    /**
     * 错题本图标-白色线条
     */
    public static int getWrongBookIconW(String subject) {
        // White-line variant of the subject icon; the C, L, N and S methods below test the same
        // subjects in the same order. A null or unknown subject skips every branch and reaches the
        // final return, so it gets the 历史 icon.
        if ("数学".equals(subject)) {
            return R.drawable.icon_shuxue_w;
        } else if ("地理".equals(subject)) {
            return R.drawable.icon_dili_w;
        } else if ("道德与法制".equals(subject)) {
            return R.drawable.icon_daodeyufazhi_w;
        } else if ("信息技术".equals(subject)) {
            return R.drawable.icon_xinxijishu_w;
        } else if ("物理".equals(subject)) {
            return R.drawable.icon_wuli_w;
        } else if ("通用技术".equals(subject)) {
            return R.drawable.icon_tongyongjishu_w;
        } else if ("科学".equals(subject)) {
            return R.drawable.icon_kexue_w;
        } else if ("历史与社会".equals(subject)) {
            return R.drawable.icon_lishiyushehui_w;
        } else if ("化学".equals(subject)) {
            return R.drawable.icon_huaxue_w;
        } else if ("英语" .equals(subject)) {
            return R.drawable.icon_yingyu_w;
        }  else if ("生物".equals(subject)) {
            return R.drawable.icon_shengwu_w;
        } else if ("政治".equals(subject)) {
            return R.drawable.icon_zhengzhi_w;
        } else if ("语文".equals(subject)) {
            return R.drawable.icon_yuwen_w;
        } else if ("历史".equals(subject)) {
        }
            // Reached for 历史, because its branch has an empty body, and also for every subject not
            // matched above.
            return R.drawable.icon_lishi_w;
    }

    /**
     * 错题加-彩色
     */
    public static int getWrongBookIconC(String subject) {
        // Colored variant: the chain and fallback are the same as getWrongBookIconW, but the
        // result uses the _c drawables. Any subject not listed, including null, gets icon_lishi_c.
        if ("数学".equals(subject)) {
            return R.drawable.icon_shuxue_c;
        } else if ("地理".equals(subject)) {
            return R.drawable.icon_dili_c;
        } else if ("道德与法制".equals(subject)) {
            return R.drawable.icon_daodeyufazhi_c;
        } else if ("信息技术".equals(subject)) {
            return R.drawable.icon_xinxijishu_c;
        } else if ("物理".equals(subject)) {
            return R.drawable.icon_wuli_c;
        } else if ("通用技术".equals(subject)) {
            return R.drawable.icon_tongyongjishu_c;
        } else if ("科学".equals(subject)) {
            return R.drawable.icon_kexue_c;
        } else if ("历史与社会".equals(subject)) {
            return R.drawable.icon_lishiyushehui_c;
        } else if ("化学".equals(subject)) {
            return R.drawable.icon_huaxue_c;
        } else if ("英语" .equals(subject)) {
            return R.drawable.icon_yingyu_c;
        }  else if ("生物".equals(subject)) {
            return R.drawable.icon_shengwu_c;
        } else if ("政治".equals(subject)) {
            return R.drawable.icon_zhengzhi_c;
        } else if ("语文".equals(subject)) {
            return R.drawable.icon_yuwen_c;
        } else if ("历史".equals(subject)) {
        }
            return R.drawable.icon_lishi_c;
    }

    /**
     * 错题本-粉色
     */
    public static int getWrongBookIconL(String subject) {
        // Pink variant using the _l drawables, with the same subject order and the same
        // fall-through to the 历史 icon for an unmatched or null subject.
        if ("数学".equals(subject)) {
            return R.drawable.icon_shuxue_l;
        } else if ("地理".equals(subject)) {
            return R.drawable.icon_dili_l;
        } else if ("道德与法制".equals(subject)) {
            return R.drawable.icon_daodeyufazhi_l;
        } else if ("信息技术".equals(subject)) {
            return R.drawable.icon_xinxijishu_l;
        } else if ("物理".equals(subject)) {
            return R.drawable.icon_wuli_l;
        } else if ("通用技术".equals(subject)) {
            return R.drawable.icon_tongyongjishu_l;
        } else if ("科学".equals(subject)) {
            return R.drawable.icon_kexue_l;
        } else if ("历史与社会".equals(subject)) {
            return R.drawable.icon_lishiyushehui_l;
        } else if ("化学".equals(subject)) {
            return R.drawable.icon_huaxue_l;
        } else if ("英语" .equals(subject)) {
            return R.drawable.icon_yingyu_l;
        }  else if ("生物".equals(subject)) {
            return R.drawable.icon_shengwu_l;
        } else if ("政治".equals(subject)) {
            return R.drawable.icon_zhengzhi_l;
        } else if ("语文".equals(subject)) {
            return R.drawable.icon_yuwen_l;
        } else if ("历史".equals(subject)) {
        }
            return R.drawable.icon_lishi_l;
    }

    /**
     * 错题本-青色
     */
    public static int getWrongBookIconN(String subject) {
        // Cyan variant using the _n drawables. This chain compares against the string "道德与法治", so
        // a subject passed as "道德与法制", as the W, C and L methods spell it, falls through to the 历史
        // icon here.
        if ("数学".equals(subject)) {
            return R.drawable.icon_shuxue_n;
        } else if ("地理".equals(subject)) {
            return R.drawable.icon_dili_n;
        } else if ("道德与法治".equals(subject)) {
            return R.drawable.icon_daodeyufazhi_n;
        } else if ("信息技术".equals(subject)) {
            return R.drawable.icon_xinxijishu_n;
        } else if ("物理".equals(subject)) {
            return R.drawable.icon_wuli_n;
        } else if ("通用技术".equals(subject)) {
            return R.drawable.icon_tongyongjishu_n;
        } else if ("科学".equals(subject)) {
            return R.drawable.icon_kexue_n;
        } else if ("历史与社会".equals(subject)) {
            return R.drawable.icon_lishiyushehui_n;
        } else if ("化学".equals(subject)) {
            return R.drawable.icon_huaxue_n;
        } else if ("英语" .equals(subject)) {
            return R.drawable.icon_yingyu_n;
        }  else if ("生物".equals(subject)) {
            return R.drawable.icon_shengwu_n;
        } else if ("政治".equals(subject)) {
            return R.drawable.icon_zhengzhi_n;
        } else if ("语文".equals(subject)) {
            return R.drawable.icon_yuwen_n;
        } else if ("历史".equals(subject)) {
        }
            return R.drawable.icon_lishi_n;
    }

    /**
     * 错题本-灰色
     */
    public static int getWrongBookIconS(String subject) {
        // Gray variant using the _s drawables, with the same spelling of "道德与法治" as
        // getWrongBookIconN. Unmatched or null subjects get icon_lishi_s.
        if ("数学".equals(subject)) {
            return R.drawable.icon_shuxue_s;
        } else if ("地理".equals(subject)) {
            return R.drawable.icon_dili_s;
        } else if ("道德与法治".equals(subject)) {
            return R.drawable.icon_daodeyufazhi_s;
        } else if ("信息技术".equals(subject)) {
            return R.drawable.icon_xinxijishu_s;
        } else if ("物理".equals(subject)) {
            return R.drawable.icon_wuli_s;
        } else if ("通用技术".equals(subject)) {
            return R.drawable.icon_tongyongjishu_s;
        } else if ("科学".equals(subject)) {
            return R.drawable.icon_kexue_s;
        } else if ("历史与社会".equals(subject)) {
            return R.drawable.icon_lishiyushehui_s;
        } else if ("化学".equals(subject)) {
            return R.drawable.icon_huaxue_s;
        } else if ("英语" .equals(subject)) {
            return R.drawable.icon_yingyu_s;
        }  else if ("生物".equals(subject)) {
            return R.drawable.icon_shengwu_s;
        } else if ("政治".equals(subject)) {
            return R.drawable.icon_zhengzhi_s;
        } else if ("语文".equals(subject)) {
            return R.drawable.icon_yuwen_s;
        } else if ("历史".equals(subject)) {
        }
        return R.drawable.icon_lishi_s;
    }

    /**
     * 获取打印浓度值
     */
    public static String getPrintConcentration(int num) {
        // Maps a density level to a localized label from the app context's resources: 5 and 0 give
        // "deepen", 3 gives "moderate", and 2 gives "fade". Every other value, for example 1 or 4,
        // also gives "moderate".
        if (num == 5 || num == 0) {
            return AppApplication.getAppContext().getResources().getString(R.string.deepen);
        } else if (num == 3) {
            return AppApplication.getAppContext().getResources().getString(R.string.moderate);
        } else if (num == 2) {
            return AppApplication.getAppContext().getResources().getString(R.string.fade);
        }
        return AppApplication.getAppContext().getResources().getString(R.string.moderate);
    }

    /**
     * Resolves the id used to activate a device. It first looks for an id stored for this address,
     * then falls back to the address itself. If the printer model says it has an id, it uses the
     * resulting value as a key to look up a stored device id.
     */
    public static String getActivityID(String deviceName, String deviceAddress){
        PrinterModel.DataBean dataBean = AppApplication.getPrinterModel(deviceName);
        // The key is the DEFACTIVATEID prefix joined with the full address, colons included. A
        // different address format therefore reads a different entry.
        String activityId = SPUtils.getInstance().getString(Code.DEFACTIVATEID + deviceAddress);
        // With nothing stored, the address with its colons removed becomes the id:
        // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        if (StringUtils.isEmpty(activityId)) {
            activityId = deviceAddress.replace(":", "");
        }
        // Replaces the id found so far with the value stored under DEVICEID plus that id. If
        // nothing is stored under that key, the method returns whatever SPUtils gives for a
        // missing key.
        if(dataBean.isHasId()){
            activityId = SPUtils.getInstance().getString(Code.DEVICEID + activityId);
        }
        return activityId;
    }
}

/*
 * Holds the app's server endpoint addresses as static strings and rewrites them on request so that
 * each service group can be sent to its own host. Most endpoints are built when the class loads,
 * by appending a service path and an act query to one of two bases read from AppApplication. A few
 * endpoints use fixed hosts or the AI base instead. getHttpUrl is the entry point: it calls
 * getPort, which picks a service group by the first keyword found in the URL and looks up an
 * override base stored in SPUtils under a key from Code, then swaps the URL's base for that
 * override. Overrides are read on every call, so a new value written to SPUtils takes effect on
 * the next rewritten URL without changing these constants.
 */
package com.http;

import com.Application.AppApplication;
import com.Utils.Code;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * Every field is public, static and non-final, so any caller can reassign an endpoint. Fields
 * computed from other fields are fixed when the class loads and do not follow a later reassignment
 * of the base they were built from.
 */
public class AppUrl {
    /**
     * The trailing empty string adds nothing, so the value is the AppApplication HTTP base plus a
     * slash. getPort handles URLs that do not contain IPRINT_BASEURL in its second branch with the
     * singular Code keys. getHttpUrl swaps this exact prefix, slash included, when it reroutes
     * such a URL.
     */
    public static String IPRINT_BASEURL_HTTP = AppApplication.IPRINT_BASEURL_HTTP + "/" + "";
    /**
     * This is the AppApplication base plus a slash. getPort's first branch is taken for any URL
     * that contains it, and getHttpUrl replaces this whole prefix. Endpoints that should follow
     * the per-service overrides must therefore be built by appending to this value.
     */
    public static String IPRINT_BASEURL = AppApplication.IPRINT_BASEURL + "/" + "";
    //AI排版
    public static String AI_BASEURL = "http://203.0.113.10:6000";//ai排版
    /**
     * This is AI_BASEURL plus a slash. Like the aiModel endpoints near the end of the class, it is
     * built on neither of the two routed bases.
     */
    public static String DEBUG_HTTP = AI_BASEURL+"/"+"";

    //获取服务器
    public static String getCtrlInfo = "https://app-server.example:8500/ctrl?act=getCtrlInfo";
    //发送验证码
    public static String SMSCODE = IPRINT_BASEURL + "userInfo?act=sendSmsIdCode";
    //登录
    public static String LoginUrl = IPRINT_BASEURL + "userInfo?act=login";
    //APP检查更新
    public static String appUpdateInfo = "https://app-server.example:8000/userInfo?act=appUpdateInfo";
    //获取用户信息
    public static String GetUserInfo = IPRINT_BASEURL + "userInfo?act=getUserBasicInfo";
    //创建账号
    public static String createAccount = IPRINT_BASEURL + "userInfo?act=createAccount";
    //修改密码
    public static String changePwd = IPRINT_BASEURL + "userInfo?act=changePwd";
    //修改用户信息
    public static String UpdateUserInfo = IPRINT_BASEURL + "userInfo?act=setUserBasicInfo";

    //获取默认错题本地址
    public static String GetDefaultWrongBookList = IPRINT_BASEURL + "wrongInfo?act=getDefaultWrongUrl";


    //退出登录
    public static String LoginOut = IPRINT_BASEURL + "userInfo?act=loginOut";


    //获取错题本列表
    public static String GetWrongBookList = IPRINT_BASEURL + "wrongInfo?act=getUserWrongTitleList";
    //删除错题本
    public static String DeleteWrongBook = IPRINT_BASEURL + "wrongInfo?act=delWrongTitle";
    //增加错题本
    public static String AddWrongBook = IPRINT_BASEURL + "wrongInfo?act=addWrongTitle";
    //获取错题本下的内容列表
    public static String GetWrongContentList = IPRINT_BASEURL + "wrongInfo?act=getWrongContentListOfTime";


    //添加错题
    public static String addWrongQuestion = IPRINT_BASEURL + "wrongInfo?act=addWrongQuestion";
    //修改错题
    public static String alterWrongQuestion = IPRINT_BASEURL + "wrongInfo?act=alterWrongQuestion";
    //更新错题时间
    public static String updateWrongBookTime = IPRINT_BASEURL + "wrongInfo?act=updateWrongTitleTime";
    //更新错题标题
    public static String updateWrongBookTitle = IPRINT_BASEURL + "wrongInfo?act=updateWrongTitle";


    //获取用户知识点列表
    public static String GetUserKonwledgeeList = IPRINT_BASEURL + "wrongInfo?act=getUserKnowlegeTitleList";


    //删除错题
    public static String delWrongQuestion = IPRINT_BASEURL + "wrongInfo?act=delWrongQuestion";


    //检索题库
    public static String lorleNor = IPRINT_BASEURL + "wrongInfo?act=lorleNor";
    //检索题库
    public static String lorleNor_aft = IPRINT_BASEURL_HTTP + "wrongInfo?act=lorleNor_aft";
    //删除标签
    public static String delTagTitle = IPRINT_BASEURL + "wrongInfo?act=delTagTitle";
    //根据标签获取错题列表
    public static String getWrongByTag = IPRINT_BASEURL + "wrongInfo?act=getWrongByTag";
    //根据id获取错题数据
    public static String getWrongById = IPRINT_BASEURL_HTTP + "wrongInfo?act=getWrongById";

    /**
     * Built on IPRINT_BASEURL_HTTP like lorleNor_aft and getWrongById, so it is routed through
     * getPort's second branch, unless that string also contains IPRINT_BASEURL.
     */
    public static String addXkwSoTi = IPRINT_BASEURL_HTTP + "wrongInfo?act=addXkwSoTi";
    //按照学科年级获取知识点
    public static String getGrades = IPRINT_BASEURL + "learningEmotion?act=getGrades";
    /**
     * The learningEmotion group is matched in getPort without a following question mark. Any URL
     * that contains the word anywhere, and none of the earlier keywords, uses the learningEmotion
     * override.
     */
    public static String getSubjects = IPRINT_BASEURL + "learningEmotion?act=getSubjectsByGrade";
    /**
     * Sits in the same learningEmotion group as the grade and subject lookups, so all of them move
     * together when that override is set.
     */
    public static String getFirstLineKnowledges = IPRINT_BASEURL + "learningEmotion?act=getKnowledgesByGradeAndSubject";
    /**
     * This is a learningEmotion act as well, so it shares the same stored override as the rest of
     * the group.
     */
    public static String getNextLineKnowLedges = IPRINT_BASEURL + "learningEmotion?act=getnextLevelKnowledgesById";

    //获取错题本标签列表
    public static String getTagTitleList = IPRINT_BASEURL + "wrongInfo?act=getTagTitleList";
    //新增错题本标签
    public static String addTagTitle = IPRINT_BASEURL + "wrongInfo?act=addTagTitle";
    //文件上传
    public static String UploadFile = "https://app-server.example:8000/uploadImage";
    /**
     * Points at a fixed host rather than a routed base. getHttpUrl therefore returns it unchanged,
     * whatever overrides are stored.
     */
    public static String UploadFileToOSS = "https://app-server.example:8000/uploadImageToOss";

    /**
     * 巧思知识百科
     */
    //根据id获取知识百科详情
    public static String getKnowledgeById = IPRINT_BASEURL + "learningEmotion?act=getKnowledgesById";
    //根据段落id获取知识百科详情
    public static String getQiPaoContent = IPRINT_BASEURL + "learningEmotion?act=getQiPaoContent";
    //根据知识点id获取气泡列表
    public static String getQiPaoList = IPRINT_BASEURL + "learningEmotion?act=getQiPaoList";
    //根据段落html id获取知识百科详情
    public static String getQiPaoHtmlById = IPRINT_BASEURL + "learningEmotion?act=getQiPaoHtmlById";

    /**************************************
     ********************电子教育包**************************
     ***************************************
     */
    //中文词库接口
    public static String getChineseWord = IPRINT_BASEURL + "eSchoolBag?act=searchChineseWord";
    //获取朝代数据
    public static String getDynastyInfo = IPRINT_BASEURL + "eSchoolBag?act=getDynastyInfo";
    //获取诗词分类数据
    public static String getPoetryTypeList = IPRINT_BASEURL + "eSchoolBag?act=getPoetryTypeList";
    //获取经典语录分类一级数据
    public static String getCat1List = IPRINT_BASEURL + "eSchoolBag?act=getCat1List";
    //获取经典语录分类二级数据
    public static String getCat2ListByCat1 = IPRINT_BASEURL + "eSchoolBag?act=getCat2ListByCat1";
    //根据诗词分类catid 获取诗词列表
    public static String getPoetriesByCat = IPRINT_BASEURL + "eSchoolBag?act=getPoetriesByCat";
    //根据朝代和类别获取诗词列表
    public static String getPoetriesByDAP = IPRINT_BASEURL + "eSchoolBag?act=getPoetriesByDynastyAndPoetryType";
    //根据朝代 获取诗人列表
    public static String getPoetsByDynasty = IPRINT_BASEURL + "eSchoolBag?act=getPoetsByDynasty";
    //根据诗人姓名 查询诗人简介
    public static String getPoetInfoByPoetName = IPRINT_BASEURL + "eSchoolBag?act=getPoetInfoByPoetName";
    //根据诗人姓名 和诗词名称 查询诗词
    public static String getPoetriesByNameAndTitle = IPRINT_BASEURL + "eSchoolBag?act=searchPoetriesByPoetNameAndPoetryTitle";
    //根据关键字 搜索诗词
    public static String searchPoetriesByKeyword = IPRINT_BASEURL + "eSchoolBag?act=searchPoetriesByKeyword";

    //英语词库接口
    public static String searchEnglishWord = IPRINT_BASEURL + "eSchoolBag?act=searchEnglishWord";
    //英语字典接口
    public static String searchEnglishWordById = IPRINT_BASEURL + "eSchoolBag?act=searchEnglishWordById";
    //获取作文年级/年级详情数据
    public static String getArticleGradeDetials = IPRINT_BASEURL + "eSchoolBag?act=getArticleGradeDetials";
    //根据作文年级/年级详情获取作文类别数据
    public static String getArticleCategoriesByGradeDetial = IPRINT_BASEURL + "eSchoolBag?act=getArticleCategoriesByGradeDetial";
    //根据作文类别获取作文话题数据
    public static String getArticleTopicsByCategory = IPRINT_BASEURL + "eSchoolBag?act=getArticleTopicsByCategory";
    //根据作文话题id获取作文列表
    public static String getArticlesByTopic = IPRINT_BASEURL + "eSchoolBag?act=getArticlesByTopic";

    //根据ClassThreeId、页码查询作文
    public static String searchArticlesByClassThree = IPRINT_BASEURL + "eSchoolBag?act=searchArticlesByClassThree";
    //根据 作文名称 查询作文
    public static String searchArticlesByWord = IPRINT_BASEURL + "eSchoolBag?act=searchArticlesByWord";
    //根据作文id 查询作文
    public static String searchArticlesById = IPRINT_BASEURL + "eSchoolBag?act=searchArticlesById";
    //根据 诗词ID 查询
    public static String getPoetriesById = IPRINT_BASEURL + "eSchoolBag?act=getPoetriesById";
    //图片解析html
    public static String getPicByHtml = IPRINT_BASEURL + "learningEmotion?act=getPicByHtml";

    /**
     * 智能配置
     */
    //获取用户添加的设备的默认设备id
    public static String getUserDefaultDevId = IPRINT_BASEURL + "devInfo?act=getUserDefaultDevId";
    /**
     * The devInfo group on the main base uses the devInfo override key in getPort's first branch.
     */
    public static String getUserDevList = IPRINT_BASEURL + "devInfo?act=getUserDevList";
    /**
     * This is a devInfo act on the main base, so the devInfo override applies to it.
     */
    public static String delDev = IPRINT_BASEURL + "devInfo?act=delete";
    /**
     * Routed the same way as the other devInfo acts on the main base.
     */
    public static String changeDevName = IPRINT_BASEURL + "devInfo?act=changeName";
    /**
     * From here on the device endpoints use fixed hosts. getHttpUrl leaves them as written, and
     * the devInfo override does not move them.
     */
    public static String addDev = "https://app-server.example:8000/devInfo?act=addDev";
    /**
     * This is a fixed host, so it is not rerouted.
     */
    public static String activeDev = "https://app-server.example:8000/devInfo?act=activeDev";
    /**
     * This is a fixed host, so it is not rerouted.
     */
    public static String getUid = "https://app-server.example:8000/devInfo?act=getUid";
    //设置自有设备uid为正式uid
    public static String putDevUidActive = "https://app-server.example:8000/devInfo?act=putDevUidActive";
    /**
     * This is a fixed host, so it is not rerouted.
     */
    public static String getUpgrade = "https://app-server.example:8000/devInfo?act=getUpgrade";
    /**
     * This is a plain-HTTP fixed host, outside both routed bases.
     */
    public static String getWifiPrintList = "http://203.0.113.20:6000/devInfo?act=getWifiPrintList";
    /**
     * This is a plain-HTTP fixed host, outside both routed bases.
     */
    public static String wifiPrint_x8 = "http://203.0.113.20:6000/devInfo?act=wifiPrint_x8";
    /**
     * This is a plain-HTTP fixed host. No override applies to it.
     */
    public static String addS01Dev = "http://app-server.example:6000/devInfo?act=bindS01Dev";//添加S01设备，绑定打印机

    /**
     * 公式列表
     */
    //根据年级和学科获取公式第一层目录数据
    public static String getFormulaCat1 = IPRINT_BASEURL + "eSchoolBag?act=getFormulaCat1";
    //根据二级目录获取公式数据
    public static String getFormulaCat2 = IPRINT_BASEURL + "eSchoolBag?act=getFormulaCat2";
    //根据二级目录获取公式数据
    public static String getFormulaCat2AndCat3 = IPRINT_BASEURL + "eSchoolBag?act=getFormulaCat2AndCat3";
    //根据三级目录获取公式数据
    public static String getFormulaCat3 = IPRINT_BASEURL + "eSchoolBag?act=getFormulaCat3";
    //根据公式id获取公式
    public static String getFormulaInfo = IPRINT_BASEURL + "eSchoolBag?act=getFormulaInfo";
    //根据年级像搜索公式
    public static String searchFormulaInfoByWord = IPRINT_BASEURL + "eSchoolBag?act=searchFormulaInfoByWord";

    /**
     * 自主学习主页接口
     */
    //自主学习-根据classname获取左侧栏内容
    //语文学习-根据语文类名获取左侧栏内容
    public static String getTelneVoTree = IPRINT_BASEURL + "eSchoolBag?act=getChineseCat1AndCat2TreeNew";
    //语文学习-Tab2 全部三级目录   上传文章  下载文章
    public static String getChineseCat3s = IPRINT_BASEURL + "eSchoolBag?act=getChineseCat3sNew";
    //语文学习-Tab3 文章列表
    public static String getChineseArticles = IPRINT_BASEURL + "eSchoolBag?act=getChineseArticlesNew";
    //语文学习-获取推荐资源1
    public static String getChineseRecommendArticles = IPRINT_BASEURL + "eSchoolBag?act=getChineseRecommendArticles";
    //语文学习-获取推荐资源1列表
    public static String getChineseRecommendCats = IPRINT_BASEURL + "eSchoolBag?act=getChineseRecommendCats";
    //语文学习-banner
    public static String getChineseBannerInfos = IPRINT_BASEURL + "eSchoolBag?act=getChineseBannerInfos";
    //语文学习-根据关键词搜索文章
    public static String searchChineseArticlesByWord = IPRINT_BASEURL + "eSchoolBag?act=searchChineseArticlesByWord";
    //语文学习-根据id获取文章
    public static String getChineseById = IPRINT_BASEURL + "eSchoolBag?act=getChineseById";
    //语文学习-根据bannerid获取文章
    public static String getChineseBannerById = IPRINT_BASEURL + "eSchoolBag?act=getChineseBannerById";


    //英语学习-根据英语类名获取左侧栏内容
    public static String getEnglishCat1AndCat2Tree = IPRINT_BASEURL + "eSchoolBag?act=getEnglishCat1AndCat2TreeNew";
    //英语学习-Tab2 全部三级目录
    public static String getEnglishCat3s = IPRINT_BASEURL + "eSchoolBag?act=getEnglishCat3sNew";
    //英语学习-Tab3 文章列表
    public static String getEnglishArticles = IPRINT_BASEURL + "eSchoolBag?act=getEnglishArticlesNew";
    //英语学习-获取推荐资源1
    public static String getEnglishRecommendArticles = IPRINT_BASEURL + "eSchoolBag?act=getEnglishRecommendArticles";
    //英语学习-获取推荐资源2列表
    public static String getEnglishRecommendCats = IPRINT_BASEURL + "eSchoolBag?act=getEnglishRecommendCats";
    //英语学习-banner
    public static String getEnglishBannerInfos = IPRINT_BASEURL + "eSchoolBag?act=getEnglishBannerInfos";
    //英语学习-根据关键词搜索文章
    public static String searchEnglishArticlesByWord = IPRINT_BASEURL + "eSchoolBag?act=searchEnglishArticlesByWord";
    //英语学习-根据id获取文章
    public static String getEnglishById = IPRINT_BASEURL + "eSchoolBag?act=getEnglishById";
    //英语学习-根据bannerid获取文章
    public static String getEnglishBannerById = IPRINT_BASEURL + "eSchoolBag?act=getEnglishBannerById";

    //添加收藏
    public static String addMyFavorites = IPRINT_BASEURL + "eSchoolBag?act=addMyFavorites";
    /**
     * Belongs to the eSchoolBag group on the main base, like the other favorites acts.
     */
    public static String getMyFavoritesList = IPRINT_BASEURL + "eSchoolBag?act=getMyFavoritesList";
    /**
     * Routed with the eSchoolBag override in getPort's first branch.
     */
    public static String getMyFavoritesInfo = IPRINT_BASEURL + "eSchoolBag?act=getMyFavoritesInfo";
    //自主学习- 取消收藏
    public static String cancelFavorites = IPRINT_BASEURL + "eSchoolBag?act=cancelFavorites";

    /**
     * This is a wrongInfo act on the main base, so it follows the wrongInfo override even though
     * its act differs from lorleNor.
     */
    public static String searchForQuestion_test = IPRINT_BASEURL + "wrongInfo?act=lorleNor_test";
    //-------------------------------------搜题网站-------------------------------------
    public static String afanti = "http://se.afanti100.com/image_search/submit_image_and_get_multi_result_co/";
    /**
     * Read from SPUtils only once, when AppUrl is first loaded. A value stored under that key
     * later is not seen unless this field is reassigned. If nothing is stored at load time, only
     * the path is left.
     */
    public static String xuekewang = SPUtils.getInstance().getString(Code.XUEKEWANG_URL) + "/open/phoneSearch/structuredSearchQuestion";
    /**
     * Copied from AppApplication when the class loads, so a later change there is not reflected
     * here.
     */
    public static String xuekewang_same = AppApplication.XUEKEWANG_SAME;

    //AI打印 1.知识点列表 2.设置掌握度
    public static String masteryOfknowledgePoint = IPRINT_BASEURL + "wrongInfo?act=masteryOfknowledgePoint";
    /**
     * This is an eSchoolBag act on the main base, routed with the eSchoolBag override.
     */
    public static String aiPrintCode = IPRINT_BASEURL + "eSchoolBag?act=aiPrintCode";//获取打印思路，答案数据
    /**
     * This is also an eSchoolBag act on the main base.
     */
    public static String aiCodeInfo = IPRINT_BASEURL + "eSchoolBag?act=aiCodeInfo";//AI标识码启用停用
    /**
     * The aiSchool acts are built on the HTTP base, but getPort has no aiSchool keyword. Unless an
     * earlier keyword appears in the URL, getPort returns the default HTTP base, so the
     * replacement in getHttpUrl leaves these URLs as they are.
     */
    public static String aiPicQuestion = IPRINT_BASEURL_HTTP + "aiSchool?act=aiPicQuestion";//获取解析状态
    /**
     * This is aiSchool on the HTTP base, so it keeps the default base, as described for
     * aiPicQuestion.
     */
    public static String aiSearchQuestion = IPRINT_BASEURL_HTTP + "aiSchool?act=aiSearchQuestion";//开始解析
    /**
     * This is aiSchool on the HTTP base, so it keeps the default base.
     */
    public static String aiNextQuestion = IPRINT_BASEURL_HTTP + "aiSchool?act=aiSearchNextQuestion";//查询下一步
    /**
     * This is aiSchool on the HTTP base, so it keeps the default base.
     */
    public static String aiGetQuestionBytiNo = IPRINT_BASEURL_HTTP + "aiSchool?act=aiGetQuestionBytiNo";//查询打印题目
    /**
     * This is aiSchool on the HTTP base, so it keeps the default base.
     */
    public static String aiGetAnswerBytiNo = IPRINT_BASEURL_HTTP + "aiSchool?act=aiGetAnswerBytiNo";//查询打印答案

    //资源库相关接口
    public static String getCatType = IPRINT_BASEURL + "printSource?act=getCatType";
    /**
     * The printSource acts on the main base share the printSource override.
     */
    public static String getPicByCat1AndCat2 = IPRINT_BASEURL + "printSource?act=getPicByCat1AndCat2";
    /**
     * This is a printSource act on the main base.
     */
    public static String putPrint = IPRINT_BASEURL + "printSource?act=putPrint";
    /**
     * This is a printSource act on the main base.
     */
    public static String getDingYueCatType = IPRINT_BASEURL + "printSource?act=getDingYueCatType";
    /**
     * This is a printSource act on the main base.
     */
    public static String getDingYuePicByCat1A = IPRINT_BASEURL + "printSource?act=getDingYuePicByCat1A";
    /**
     * Unlike the other printSource acts, this one uses a fixed host and is not rerouted.
     */
    public static String releaseSection = "https://app-server.example:8000/printSource?act=releaseSection";

    //上传文件接口
    public static String uploadLocalFile = "https://app-server.example:8000/upload_local_file";//上传访问效果界面接口

    /**
     * 智能中心首页修改方案接口
     */
    public static String language = IPRINT_BASEURL + "userInfo?act=language";//获取位图数据；微课等接口

    //office文档转换接口
    public static String docToHtml = "http://app-server.example:8400/docToHtml?act=docToHtml";
    /**
     * This is a fixed host, shared with docToHtml, so getHttpUrl leaves it unchanged.
     */
    public static String upLoadOfficeFile = "http://app-server.example:8400/uploadImage";

    //登录接口修改方案接口
    public static String loginAppId = IPRINT_BASEURL + "userInfo?act=loginAppId";//登录获取所有用户信息,包括设备信息和用户信息

    /**
     * getHttpUrl returns any URL containing this act unchanged, before getPort is consulted. A
     * devInfo override therefore never moves this endpoint.
     */
    public static String getDevInfo = IPRINT_BASEURL + "devInfo?act=getDevInfo";//AI-获取设备数据

    /**
     * This is a fixed host, not rerouted.
     */
    public static String getWordTypeUrl = "https://app-server.example:8000/userInfo?act=getWordTypeUrl";//获取位图数据

    /**
     * The aiModel endpoints are built on AI_BASEURL, not on either routed base. getPort's aiModel
     * keys only take effect for URLs that contain one of those bases.
     */
    public static String getNetPic = AI_BASEURL + "/aiModel?act=getNetPic";//AI-联网图片生成
    /**
     * Built on AI_BASEURL like getNetPic.
     */
    public static String getAIPaintingPic = AI_BASEURL + "/aiModel?act=getAIPaintingPic";//AI-AI绘画生成
    /**
     * Built on AI_BASEURL like getNetPic.
     */
    public static String getCartoonPic = AI_BASEURL + "/aiModel?act=getCartoonPic";//AI-AI卡通生成
    /**
     * Built on AI_BASEURL like getNetPic.
     */
    public static String cancelQueueId = AI_BASEURL + "/aiModel?act=cancelQueueId";//AI-取消排队
    /**
     * Built on AI_BASEURL. The act name differs from the field name.
     */
    public static String linesPic = AI_BASEURL + "/aiModel?act=getLinesPic";//AI-线条生成


    /**
     * Returns the base a URL should be sent to. It first decides which of the two key sets
     * applies, by whether the URL contains IPRINT_BASEURL. It then tests service keywords in a
     * fixed order and stops at the first one found, reading that service's stored override. If no
     * keyword matches, or the stored value is empty, it returns the matching AppApplication base
     * with no trailing slash. The result is therefore never the slash-ended field value. A null
     * url throws at the first contains call.
     */
    public static String getPort(String url) {
        // Stays empty unless a matched keyword has a non-empty stored value. The check after the
        // keyword chain relies on that to pick the default base.
        String port_path = "";
        // The main base uses the plural Code keys, such as userInfoPorts, and the HTTP base uses
        // the singular ones, such as userInfoPort. The same service can therefore have separate
        // overrides for the two bases.
        if (url.contains(IPRINT_BASEURL)) {
            //userInfo
            if (url.contains("userInfo?")){
                // The empty default means a missing key behaves exactly like a stored empty
                // string. Both fall through to the default base.
                String path = SPUtils.getInstance().getString(Code.userInfoPorts,"");
                // An empty stored value is ignored rather than returned, so an override can be
                // cleared by storing an empty string.
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("devInfo?")){
                String path = SPUtils.getInstance().getString(Code.devInfoPorts,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("eSchoolBag?")){
                String path = SPUtils.getInstance().getString(Code.eSchoolBagPorts,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("wrongInfo?")){
                String path = SPUtils.getInstance().getString(Code.wrongInfoPorts,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("printSource?")){
                String path = SPUtils.getInstance().getString(Code.printSourcePorts,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("chuJian?")){
                // This keyword and the pay keyword have no endpoint in this class, but they are
                // still routed if a caller passes such a URL.
                String path = SPUtils.getInstance().getString(Code.chuJianPorts,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("pay?")){
                String path = SPUtils.getInstance().getString(Code.payPorts,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("learningEmotion")){
                String path = SPUtils.getInstance().getString(Code.learningEmotionPorts,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("wordStudy")){
                String path = SPUtils.getInstance().getString(Code.wordStudys,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("xwchVideo")){
                String path = SPUtils.getInstance().getString(Code.xwchVideos,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("aiModel")){
                String path = SPUtils.getInstance().getString(Code.aiModelsPort,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }
            // Falls back to the main base without its trailing slash. getHttpUrl adds the slash
            // back, so with no override, IPRINT_BASEURL + "userInfo?act=login" comes back
            // unchanged.
            if (StringUtils.isEmpty(port_path)){
                return AppApplication.IPRINT_BASEURL;
            }else {
                return port_path;
            }
        }else {
            // Every URL that does not contain IPRINT_BASEURL lands here, including fixed-host
            // URLs. getHttpUrl then ignores the result unless the URL contains
            // IPRINT_BASEURL_HTTP.
            if (url.contains("userInfo?")){
                String path = SPUtils.getInstance().getString(Code.userInfoPort,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("devInfo?")){
                String path = SPUtils.getInstance().getString(Code.devInfoPort,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("eSchoolBag?")){
                String path = SPUtils.getInstance().getString(Code.eSchoolBagPort,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("wrongInfo?")){
                String path = SPUtils.getInstance().getString(Code.wrongInfoPort,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("printSource?")){
                String path = SPUtils.getInstance().getString(Code.printSourcePort,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("chuJian?")){
                String path = SPUtils.getInstance().getString(Code.chuJianPort,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("pay?")){
                String path = SPUtils.getInstance().getString(Code.payPort,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("learningEmotion")){
                String path = SPUtils.getInstance().getString(Code.learningEmotionPort,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("wordStudy")){
                String path = SPUtils.getInstance().getString(Code.wordStudy,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("xwchVideo")){
                String path = SPUtils.getInstance().getString(Code.xwchVideo,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("englishListenExam")){//改卷
                String path = SPUtils.getInstance().getString(Code.englishListenExam,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("paperDocument")){//试卷相似
                String path = SPUtils.getInstance().getString(Code.paperDocument,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("knowledgePointCard")){//知识点卡片
                String path = SPUtils.getInstance().getString(Code.knowledgePointCard,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("difficultQuesParse")){//难题解析
                String path = SPUtils.getInstance().getString(Code.difficultQuesParse,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }else if (url.contains("aiModel")){
                // This uses aiModelPort, the singular key, while the first branch uses
                // aiModelsPort.
                String path = SPUtils.getInstance().getString(Code.aiModelPort,"");
                if (!StringUtils.isEmpty(path)){
                    port_path = path;
                }
            }
            // The fallback is the HTTP base without its slash, mirroring the first branch.
            if (StringUtils.isEmpty(port_path)){
                return AppApplication.IPRINT_BASEURL_HTTP;
            }else {
                return port_path;
            }
        }
    }

    /**
     * Rewrites a full endpoint URL onto the base chosen by getPort. URLs containing neither routed
     * base come back unchanged. For example, if the stored userInfo override is S, then
     * IPRINT_BASEURL + "userInfo?act=login" becomes S + "/userInfo?act=login".
     */
    public static String getHttpUrl(String url) {
        String urls = url;
        // These two device acts are exempt from rerouting and always keep the base they were built
        // with.
        if (url.contains("devInfo?act=getDevInfo")){
            urls = url;
        }else if (url.contains("devInfo?act=addDevInfoList")){
            urls = url;
        }else {
            // getPort is called even for URLs that match neither base below. Its result is then
            // unused, and the URL is returned as given.
            String port_path = getPort(url);
            // The main base is tested first, so a URL containing both prefixes is treated as a
            // main-base URL.
            if (url.contains(IPRINT_BASEURL)) {
                String url_head = IPRINT_BASEURL;
                if (StringUtils.isEmpty(port_path)) {
                    urls = url;
                }else {
                    // String.replace swaps every occurrence of the prefix, not just the first.
                    // With no override, port_path plus a slash equals the prefix, so the URL is
                    // unchanged.
                    String s = url.replace(url_head, port_path+"/");
                    urls = s;
                }
            }else if (url.contains(IPRINT_BASEURL_HTTP)) {
                String url_head = IPRINT_BASEURL_HTTP;
                if (StringUtils.isEmpty(port_path)) {
                    urls = url;
                }else {
                    String s = url.replace(url_head, port_path+"/");
                    urls = s;
                }
            }
        }
        // urls starts as the input, so each path that does not reroute returns the original
        // string.
        return urls;
    }
}

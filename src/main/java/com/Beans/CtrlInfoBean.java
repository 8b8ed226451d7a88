/*
 * Holds a flat set of string values, one field per name, each with a getter and setter that pass
 * the value straight through. Most names come in a singular and plural pair, such as userInfo and
 * userInfos; result, paperDocument, englishListenExam, knowledgePointCard and difficultQuesParse
 * stand alone. Every field starts null, and no accessor checks or converts its value.
 */
package com.Beans;

public class CtrlInfoBean {
    /**
     * A standalone value with no plural partner; it is null until setResult is called.
     */
    private String result;
    private String chuJian;
    private String chuJians;
    private String learningEmotion;
    private String learningEmotions;
    private String userInfo;
    private String userInfos;
    private String devInfo;
    private String devInfos;
    private String eSchoolBag;
    private String eSchoolBags;
    private String wrongInfo;
    private String wrongInfos;
    private String printSource;
    private String printSources;
    private String pay;
    private String pays;
    /**
     * The only field in this block without a plural partner.
     */
    private String paperDocument;
    private String wordStudy;
    private String wordStudys;
    private String xwchVideo;
    private String xwchVideos;
    private String aiModel;
    private String aiModels;

    /**
     * First of two accessor pairs for eSchoolBag; getESchoolBag and setESchoolBag further down
     * read and write the same field, so a value set through either pair comes back through both.
     */
    public String geteSchoolBag() {
        return eSchoolBag;
    }

    /**
     * Writes the same field as setESchoolBag, so whichever setter runs last wins.
     */
    public void seteSchoolBag(String eSchoolBag) {
        this.eSchoolBag = eSchoolBag;
    }

    public String geteSchoolBags() {
        return eSchoolBags;
    }

    public void seteSchoolBags(String eSchoolBags) {
        this.eSchoolBags = eSchoolBags;
    }


    /**
     * aiModel and aiModels are separate fields; setting one leaves the other untouched.
     */
    public String getAiModel() {
        return aiModel;
    }

    public void setAiModel(String aiModel) {
        this.aiModel = aiModel;
    }

    public String getAiModels() {
        return aiModels;
    }

    public void setAiModels(String aiModels) {
        this.aiModels = aiModels;
    }





    /**
     * xwchVideo and xwchVideos are kept apart; the class never copies one into the other.
     */
    public String getXwchVideo() {
        return xwchVideo;
    }

    public void setXwchVideo(String xwchVideo) {
        this.xwchVideo = xwchVideo;
    }

    public String getXwchVideos() {
        return xwchVideos;
    }

    public void setXwchVideos(String xwchVideos) {
        this.xwchVideos = xwchVideos;
    }


    /**
     * wordStudy pairs with wordStudys below in the same singular and plural pattern.
     */
    public String getWordStudy() {
        return wordStudy;
    }

    public void setWordStudy(String wordStudy) {
        this.wordStudy = wordStudy;
    }

    public String getWordStudys() {
        return wordStudys;
    }

    public void setWordStudys(String wordStudys) {
        this.wordStudys = wordStudys;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getLearningEmotion() {
        return learningEmotion;
    }

    public void setLearningEmotion(String learningEmotion) {
        this.learningEmotion = learningEmotion;
    }

    public String getLearningEmotions() {
        return learningEmotions;
    }

    public void setLearningEmotions(String learningEmotions) {
        this.learningEmotions = learningEmotions;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(String userInfos) {
        this.userInfos = userInfos;
    }

    public String getDevInfo() {
        return devInfo;
    }

    public void setDevInfo(String devInfo) {
        this.devInfo = devInfo;
    }

    public String getDevInfos() {
        return devInfos;
    }

    public void setDevInfos(String devInfos) {
        this.devInfos = devInfos;
    }

    /**
     * Capital-E twin of geteSchoolBag; bean introspection derives the property name ESchoolBag
     * here and eSchoolBag there, so tools may list two properties backed by one field.
     */
    public String getESchoolBag() {
        return eSchoolBag;
    }

    public void setESchoolBag(String eSchoolBag) {
        this.eSchoolBag = eSchoolBag;
    }

    /**
     * Like the pair above, this duplicates geteSchoolBags and seteSchoolBags over the eSchoolBags
     * field.
     */
    public String getESchoolBags() {
        return eSchoolBags;
    }

    public void setESchoolBags(String eSchoolBags) {
        this.eSchoolBags = eSchoolBags;
    }

    public String getWrongInfo() {
        return wrongInfo;
    }

    public void setWrongInfo(String wrongInfo) {
        this.wrongInfo = wrongInfo;
    }

    public String getWrongInfos() {
        return wrongInfos;
    }

    public void setWrongInfos(String wrongInfos) {
        this.wrongInfos = wrongInfos;
    }

    public String getPrintSource() {
        return printSource;
    }

    public void setPrintSource(String printSource) {
        this.printSource = printSource;
    }

    public String getPrintSources() {
        return printSources;
    }

    public void setPrintSources(String printSources) {
        this.printSources = printSources;
    }

    public String getChuJian() {
        return chuJian;
    }

    public void setChuJian(String chuJian) {
        this.chuJian = chuJian;
    }

    public String getChuJians() {
        return chuJians;
    }

    public void setChuJians(String chuJians) {
        this.chuJians = chuJians;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getPays() {
        return pays;
    }

    public void setPays(String pays) {
        this.pays = pays;
    }

    public String getPaperDocument() {
        return paperDocument;
    }

    public void setPaperDocument(String paperDocument) {
        this.paperDocument = paperDocument;
    }


    /**
     * englishListenExam, like the two fields after it, is declared next to its accessors rather
     * than in the block above, and it has no plural partner.
     */
    private String englishListenExam;

    public String getEnglishListenExam() {
        return englishListenExam;
    }

    public void setEnglishListenExam(String englishListenExam) {
        this.englishListenExam = englishListenExam;
    }


    /**
     * Another standalone string, null until setKnowledgePointCard runs.
     */
    private String knowledgePointCard;

    public String getKnowledgePointCard() {
        return knowledgePointCard;
    }

    public void setKnowledgePointCard(String knowledgePointCard) {
        this.knowledgePointCard = knowledgePointCard;
    }

    /**
     * The last standalone field; as with the rest, the setter stores whatever it is given, null
     * included.
     */
    private String difficultQuesParse;

    public String getDifficultQuesParse() {
        return difficultQuesParse;
    }

    public void setDifficultQuesParse(String difficultQuesParse) {
        this.difficultQuesParse = difficultQuesParse;
    }




}

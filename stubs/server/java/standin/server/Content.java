/*
 * Builds the Chinese and English libraries once at construction and registers handlers for the
 * eSchoolBag, printSource, learningEmotion, aiSchool and wrongInfo methods, including a
 * per-language set added by library(). Each third-level category and article gets its ancestors'
 * names added to it and is indexed by id. Per-user state is held in maps for this run only:
 * favourites, print records and counts, released subscription pictures, practices and bubble
 * turns. In a practice, aiSearchQuestion saves the user's found questions and aiSearchNextQuestion
 * then reads that list by index. aiPrintCode hands out codes counting up from 100001, aiCodeInfo
 * attaches a knowledge point, subject and grade to a code, and the two aiGet…BytiNo handlers read
 * a code back or fall back to a bank question's tiNo.
 */
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.matches;
import static standin.server.StandInServer.objects;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.page;
import static standin.server.StandInServer.str;
import static standin.server.StandInServer.without;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in server (stubs/server): the content services answered from the shipped data
 * set — materials and subscriptions (printSource), Chinese and English articles, dictionaries,
 * formulas and poetry (eSchoolBag), bubbles (learningEmotion), the question bank searched by
 * printed code, by knowledge point and by text (aiSchool, wrongInfo lorleNor_test) — and the
 * user's favourites, print records and printed codes.
 */
final class Content {

    /** A Chinese or English article tree, indexed. */
    private static final class Library {
        final JsonArray tree;
        final JsonArray banners;
        final Map<String, JsonObject> cat2s = new LinkedHashMap<>();
        final Map<String, JsonObject> cat3s = new LinkedHashMap<>();
        final Map<String, JsonObject> articles = new LinkedHashMap<>();

        Library(JsonObject source) {
            tree = source.getAsJsonArray("tree");
            banners = source.getAsJsonArray("banners");
            for (JsonObject cat1 : objects(tree)) {
                for (JsonObject cat2 : objects(cat1.get("cat2s"))) {
                    cat2s.put(str(cat2, "id"), cat2);
                    for (JsonObject cat3 : objects(cat2.get("cat3s"))) {
                        cat3.addProperty("cat1", str(cat1, "name"));
                        cat3.addProperty("cat2", str(cat2, "name"));
                        cat3s.put(str(cat3, "id"), cat3);
                        for (JsonObject article : objects(cat3.get("articles"))) {
                            article.addProperty("cat1", str(cat1, "name"));
                            article.addProperty("cat2", str(cat2, "name"));
                            article.addProperty("cat3", str(cat3, "name"));
                            article.addProperty("catId", str(cat3, "id"));
                            articles.put(str(article, "id"), article);
                        }
                    }
                }
            }
        }
    }

    private final StandInServer server;
    private final Library chinese;
    private final Library english;
    /** Favourites per user, in the order added. */
    private final Map<String, List<Map<String, String>>> favourites = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> prints = new LinkedHashMap<>();
    private final Map<String, Integer> printCounts = new LinkedHashMap<>();
    /** Subscription pictures by category, the shipped ones and those released in this run. */
    private final Map<String, List<Map<String, String>>> subscriptions = new LinkedHashMap<>();
    /** Printed codes: type, content, knowledge, subject, grade. */
    private final Map<String, Map<String, String>> codes = new LinkedHashMap<>();
    /** Each user's current practice: the questions found for it. */
    private final Map<String, List<JsonObject>> practices = new LinkedHashMap<>();
    private final Map<String, Integer> bubbleTurns = new LinkedHashMap<>();

    Content(StandInServer server) {
        this.server = server;
        chinese = new Library(server.data.getAsJsonObject("chinese"));
        english = new Library(server.data.getAsJsonObject("english"));
        for (JsonObject category : objects(server.data.get("subscriptions"))) {
            List<Map<String, String>> pictures = new ArrayList<>();
            int i = 0;
            for (JsonObject item : objects(category.get("items"))) {
                Map<String, String> picture = new LinkedHashMap<>();
                picture.put("cat2", str(category, "cat2"));
                picture.put("title", str(item, "title"));
                picture.put("releaseTime", str(item, "releaseTime"));
                picture.put("ossUrl", "/pic/sub-" + str(category, "id") + "-" + (++i) + ".png");
                pictures.add(picture);
            }
            subscriptions.put(str(category, "cat2"), pictures);
        }
        library("Chinese", chinese);
        library("English", english);
        server.on("/eSchoolBag", "searchArticlesById", r -> byId(r, chinese.articles.containsKey(r.get("id")) ? chinese : english, r.get("id")));
        server.on("/eSchoolBag", "searchChineseWord", this::chineseWords);
        server.on("/eSchoolBag", "searchEnglishWord", this::englishWords);
        server.on("/eSchoolBag", "searchEnglishWordById", this::englishWord);
        server.on("/eSchoolBag", "getPoetriesById", this::poem);
        server.on("/eSchoolBag", "searchPoetriesByKeyword", this::poems);
        server.on("/eSchoolBag", "getFormulaCat1", this::formulaCat1);
        server.on("/eSchoolBag", "getFormulaCat2", this::formulaCat2);
        server.on("/eSchoolBag", "getFormulaCat3", this::formulaCat3);
        server.on("/eSchoolBag", "getFormulaCat2AndCat3", this::formulaCat2AndCat3);
        server.on("/eSchoolBag", "getFormulaInfo", this::formulas);
        server.on("/eSchoolBag", "searchFormulaInfoByWord", this::searchFormulas);
        server.on("/eSchoolBag", "addMyFavorites", this::addFavourite);
        server.on("/eSchoolBag", "cancelFavorites", this::cancelFavourite);
        server.on("/eSchoolBag", "getMyFavoritesList", this::favouriteList);
        server.on("/eSchoolBag", "getMyFavoritesInfo", this::favouriteInfo);
        server.on("/eSchoolBag", "aiPrintCode", this::printCode);
        server.on("/eSchoolBag", "aiCodeInfo", this::codeInfo);
        server.on("/printSource", "getCatType", this::materialCategories);
        server.on("/printSource", "getPicByCat1AndCat2", this::materials);
        server.on("/printSource", "putPrint", this::putPrint);
        server.on("/printSource", "getDingYueCatType", this::subscriptionCategories);
        server.on("/printSource", "getDingYuePicByCat1A", this::subscriptionPictures);
        server.on("/printSource", "releaseSection", this::release);
        server.on("/learningEmotion", "getQiPaoList", this::bubbleTypes);
        server.on("/learningEmotion", "getQiPaoContent", this::bubbles);
        server.on("/learningEmotion", "getQiPaoHtmlById", this::bubble);
        server.on("/aiSchool", "aiGetQuestionBytiNo", this::questionByCode);
        server.on("/aiSchool", "aiGetAnswerBytiNo", this::answerByCode);
        server.on("/aiSchool", "aiSearchQuestion", this::searchByKnowledge);
        server.on("/aiSchool", "aiSearchNextQuestion", this::nextQuestion);
        server.on("/wrongInfo", "lorleNor_test", this::searchByText);
    }

    private void library(String name, Library library) {
        server.on("/eSchoolBag", "get" + name + "Cat1AndCat2TreeNew", r -> tree(library));
        server.on("/eSchoolBag", "get" + name + "Cat3sNew", r -> ok("data", page(cat3Rows(r, library,
                library.cat2s.get(r.get("cat2Id", "cat2", "catId", "id"))), r.num("pageIndex", 0), 0, r.num("numPerPage", 10))));
        server.on("/eSchoolBag", "get" + name + "ArticlesNew", r -> articles(r, library));
        server.on("/eSchoolBag", "get" + name + "RecommendArticles", r -> recommended(r, library));
        server.on("/eSchoolBag", "get" + name + "RecommendCats", r -> ok("data", page(cat3Rows(r, library, null),
                r.num("pageIndex", 0), 0, r.num("numPerPage", 6))));
        server.on("/eSchoolBag", "get" + name + "BannerInfos", r -> banners(r, library));
        server.on("/eSchoolBag", "search" + name + "ArticlesByWord", r -> searchArticles(r, library));
        server.on("/eSchoolBag", "get" + name + "ById", r -> byId(r, library, r.get("id", "articleId")));
        server.on("/eSchoolBag", "get" + name + "BannerById", r -> bannerArticle(r, library));
    }

    // ---- articles ------------------------------------------------------------------------------

    private static Object tree(Library library) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject cat1 : objects(library.tree)) {
            Map<String, Object> row = new LinkedHashMap<>();
            JsonObject name = new JsonObject();
            name.addProperty("name", str(cat1, "name"));
            row.put("cat1", name);
            List<JsonObject> cat2s = new ArrayList<>();
            for (JsonObject cat2 : objects(cat1.get("cat2s"))) {
                cat2s.add(without(cat2, "cat3s"));
            }
            row.put("cat2s", cat2s);
            list.add(row);
        }
        return ok("data", list);
    }

    /** The third-level categories of cat2 (all of them for null), as rows that open a list. */
    private static List<JsonObject> cat3Rows(Req r, Library library, JsonObject cat2) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject cat3 : library.cat3s.values()) {
            if (cat2 != null && !str(cat3, "cat2").equals(str(cat2, "name"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", str(cat3, "id"));
            row.addProperty("catId", str(cat3, "id"));
            row.addProperty("cat1", str(cat3, "cat1"));
            row.addProperty("cat2", str(cat3, "cat2"));
            row.addProperty("cat3", str(cat3, "name"));
            row.addProperty("title", str(cat3, "name"));
            row.addProperty("shortDesc", "");
            row.addProperty("image", r.base + "/pic/cat-" + str(cat3, "id") + ".png");
            row.addProperty("catOrArticle", "1");
            row.addProperty("articleTotal", String.valueOf(objects(cat3.get("articles")).size()));
            list.add(row);
        }
        return list;
    }

    /** An article as the lists show it (no body). */
    private static JsonObject articleRow(Req r, JsonObject article) {
        JsonObject row = without(article, "content", "recommend");
        row.addProperty("image", r.base + "/pic/article-" + str(article, "id") + ".png");
        row.addProperty("mp3Url", "");
        row.addProperty("catOrArticle", "0");
        return row;
    }

    private static Object articles(Req r, Library library) {
        JsonObject cat3 = library.cat3s.get(r.get("catId", "cat3Id", "id"));
        if (cat3 == null) {
            return fail("no such category");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : objects(cat3.get("articles"))) {
            list.add(articleRow(r, article));
        }
        return ok("data", page(list, r.num("pageIndex", 0), 0, r.num("numPerPage", 10)));
    }

    private static Object recommended(Req r, Library library) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : library.articles.values()) {
            if (article.has("recommend") && article.get("recommend").getAsBoolean()) {
                list.add(articleRow(r, article));
            }
        }
        return ok("data", page(list, r.num("pageIndex", r.num("articlesIndex", 0)), 0, r.num("numPerPage", 10)));
    }

    private static Object banners(Req r, Library library) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject banner : objects(library.banners)) {
            JsonObject row = without(banner, "articleId");
            row.addProperty("image", r.base + "/pic/banner-" + str(banner, "id") + ".png");
            list.add(row);
        }
        return ok("data", list);
    }

    /** Articles whose title, summary or text holds the word, paged from 0. */
    private static Object searchArticles(Req r, Library library) {
        String word = r.get("word", "keyword").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : library.articles.values()) {
            if (matches(str(article, "title"), word) || matches(str(article, "shortDesc"), word)
                    || matches(str(article, "content"), word)) {
                list.add(articleRow(r, article));
            }
        }
        return ok("data", page(list, r.num("pageIndex", 0), 0, r.num("numPerPage", 10)), "total", list.size());
    }

    private static Object byId(Req r, Library library, String id) {
        JsonObject article = library.articles.get(id);
        if (article == null) {
            return fail("no such article");
        }
        JsonObject row = articleRow(r, article);
        row.addProperty("content", str(article, "content"));
        row.addProperty("html", str(article, "content"));
        List<JsonObject> data = new ArrayList<>();
        data.add(row);
        return ok("data", data);
    }

    private static Object bannerArticle(Req r, Library library) {
        for (JsonObject banner : objects(library.banners)) {
            if (str(banner, "id").equals(r.get("id", "bannerId"))) {
                return byId(r, library, str(banner, "articleId"));
            }
        }
        return fail("no such banner");
    }

    // ---- dictionaries and poetry ---------------------------------------------------------------

    /** Idioms and words whose entry or meaning holds the keyword. */
    private Object chineseWords(Req r) {
        String word = r.get("keyword", "word").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject entry : objects(server.data.get("chineseWords"))) {
            if (matches(str(entry, "idom"), word) || matches(str(entry, "description"), word)) {
                JsonObject row = entry.deepCopy();
                row.addProperty("html", "<h3>" + str(entry, "idom") + "</h3><p>" + str(entry, "description")
                        + "</p><p>" + str(entry, "comeFrom") + "</p>");
                list.add(row);
            }
        }
        return ok("data", list);
    }

    /** English words that start with the keyword first, then those whose meaning holds it; paged from 0. */
    private Object englishWords(Req r) {
        String word = r.get("keyword", "word").trim().toLowerCase();
        List<JsonObject> starts = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject entry : objects(server.data.get("englishWords"))) {
            if (!word.isEmpty() && str(entry, "word").toLowerCase().startsWith(word)) {
                starts.add(entry);
            } else if (matches(str(entry, "word"), word) || matches(entry.get("wordDescriptions").toString(), word)) {
                others.add(entry);
            }
        }
        starts.addAll(others);
        return ok("data", page(starts, r.num("pageIndex", 0), 0, r.num("numPerPage", 10)));
    }

    private Object englishWord(Req r) {
        for (JsonObject entry : objects(server.data.get("englishWords"))) {
            if (str(entry, "id").equals(r.get("keyId", "id"))) {
                List<JsonObject> data = new ArrayList<>();
                data.add(entry);
                return ok("data", data);
            }
        }
        return fail("no such word");
    }

    private Object poem(Req r) {
        for (JsonObject entry : objects(server.data.get("poetry"))) {
            if (str(entry, "id").equals(r.get("keyId", "id"))) {
                List<JsonObject> data = new ArrayList<>();
                data.add(entry);
                return ok("data", data);
            }
        }
        return fail("no such poem");
    }

    private Object poems(Req r) {
        String word = r.get("keyword", "word").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject entry : objects(server.data.get("poetry"))) {
            if (matches(str(entry, "poetryTitle"), word) || matches(str(entry, "poetName"), word)
                    || matches(str(entry, "poetryContent"), word)) {
                list.add(entry);
            }
        }
        return ok("data", page(list, r.num("pageIndex", 0), 0, r.num("numPerPage", 10)));
    }

    // ---- formulas ------------------------------------------------------------------------------

    private JsonObject formulaBook(Req r) {
        for (JsonObject book : objects(server.data.get("formulas"))) {
            if (str(book, "subject").equals(r.get("subject")) && str(book, "grade").equals(r.get("grade"))) {
                return book;
            }
        }
        return null;
    }

    private Object formulaCat1(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject book : objects(server.data.get("formulas"))) {
            list.add(without(book, "cat2s"));
        }
        return ok("data", list);
    }

    private static Map<String, String> cat(String name) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("cat", name);
        return row;
    }

    private Object formulaCat2(Req r) {
        JsonObject book = formulaBook(r);
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonObject cat2 : book == null ? new ArrayList<JsonObject>() : objects(book.get("cat2s"))) {
            list.add(cat(str(cat2, "cat2")));
        }
        return ok("data", list);
    }

    private JsonObject formulaCat2(Req r, JsonObject book) {
        for (JsonObject cat2 : book == null ? new ArrayList<JsonObject>() : objects(book.get("cat2s"))) {
            if (str(cat2, "cat2").equals(r.get("cat2"))) {
                return cat2;
            }
        }
        return null;
    }

    private Object formulaCat3(Req r) {
        JsonObject cat2 = formulaCat2(r, formulaBook(r));
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonObject cat3 : cat2 == null ? new ArrayList<JsonObject>() : objects(cat2.get("cat3s"))) {
            list.add(cat(str(cat3, "cat3")));
        }
        return ok("data", list);
    }

    private Object formulaCat2AndCat3(Req r) {
        JsonObject book = formulaBook(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject cat2 : book == null ? new ArrayList<JsonObject>() : objects(book.get("cat2s"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cat2", str(cat2, "cat2"));
            List<Map<String, String>> cat3s = new ArrayList<>();
            for (JsonObject cat3 : objects(cat2.get("cat3s"))) {
                Map<String, String> cat3Row = new LinkedHashMap<>();
                cat3Row.put("cat3", str(cat3, "cat3"));
                cat3s.add(cat3Row);
            }
            row.put("cat3List", cat3s);
            list.add(row);
        }
        return ok("data", list);
    }

    private Map<String, Object> formulaRow(Req r, JsonObject formula) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", str(formula, "id"));
        row.put("kTitle", str(formula, "kTitle"));
        row.put("kContent", str(formula, "text"));
        row.put("kImg", r.base + "/pic/formula-" + str(formula, "id") + ".png");
        row.put("isFavorites", isFavourite(r, "公式大全", str(formula, "id")));
        return row;
    }

    private synchronized Object formulas(Req r) {
        JsonObject cat2 = formulaCat2(r, formulaBook(r));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject cat3 : cat2 == null ? new ArrayList<JsonObject>() : objects(cat2.get("cat3s"))) {
            if (str(cat3, "cat3").equals(r.get("cat3"))) {
                for (JsonObject formula : objects(cat3.get("formulas"))) {
                    list.add(formulaRow(r, formula));
                }
            }
        }
        return ok("data", page(list, r.num("pageIndex", 0), 0, r.num("numPerPage", 20)));
    }

    private synchronized Object searchFormulas(Req r) {
        String word = r.get("word", "keyword").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject book : objects(server.data.get("formulas"))) {
            for (JsonObject cat2 : objects(book.get("cat2s"))) {
                for (JsonObject cat3 : objects(cat2.get("cat3s"))) {
                    for (JsonObject formula : objects(cat3.get("formulas"))) {
                        if (matches(str(formula, "kTitle"), word) || matches(str(formula, "text"), word)) {
                            list.add(formulaRow(r, formula));
                        }
                    }
                }
            }
        }
        return ok("data", page(list, r.num("pageIndex", 0), 0, r.num("numPerPage", 20)));
    }

    // ---- favourites ----------------------------------------------------------------------------

    private List<Map<String, String>> favourites(Req r) {
        return favourites.computeIfAbsent(r.user(), k -> new ArrayList<>());
    }

    private boolean isFavourite(Req r, String type, String id) {
        for (Map<String, String> favourite : favourites(r)) {
            if (favourite.get("type").equals(type) && favourite.get("id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    private synchronized Object addFavourite(Req r) {
        String type = r.get("favoritesType", "type");
        String id = r.get("favoritesTargetId", "targetId", "id");
        if (type.isEmpty() || id.isEmpty()) {
            return fail("type and id are required");
        }
        if (isFavourite(r, type, id)) {
            return fail("already a favourite");
        }
        Map<String, String> favourite = new LinkedHashMap<>();
        favourite.put("id", id);
        favourite.put("type", type);
        favourite.put("title", r.get("title"));
        favourite.put("content", r.get("content", "desc"));
        favourite.put("imageUrl", r.get("imageUrl"));
        favourite.put("time", r.get("time"));
        favourites(r).add(favourite);
        return ok();
    }

    private synchronized Object cancelFavourite(Req r) {
        String type = r.get("favoritesType", "type");
        String id = r.get("favoritesTargetId", "targetId", "id");
        boolean removed = favourites(r).removeIf(f -> f.get("type").equals(type) && f.get("id").equals(id));
        return removed ? ok() : fail("not a favourite");
    }

    /** The user's favourite types, each with its count and ids. */
    private synchronized Object favouriteList(Req r) {
        Map<String, List<Map<String, String>>> byType = new LinkedHashMap<>();
        for (Map<String, String> favourite : favourites(r)) {
            Map<String, String> id = new LinkedHashMap<>();
            id.put("num", favourite.get("id"));
            byType.computeIfAbsent(favourite.get("type"), k -> new ArrayList<>()).add(id);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, String>>> entry : byType.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", entry.getKey());
            row.put("num", String.valueOf(entry.getValue().size()));
            row.put("idList", entry.getValue());
            list.add(row);
        }
        return ok("data", list);
    }

    /** The favourites of one type, newest first; paged when pageIndex is given. */
    private synchronized Object favouriteInfo(Req r) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> favourite : StandInServer.reversed(favourites(r))) {
            if (favourite.get("type").equals(r.get("type", "favoritesType"))) {
                list.add(favourite);
            }
        }
        if (r.params.containsKey("pageIndex")) {
            list = page(list, r.num("pageIndex", 0), 0, r.num("numPerPage", 10));
        }
        return ok("data", list);
    }

    // ---- materials, subscriptions, print records -----------------------------------------------

    private Object materialCategories(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject cat1 : objects(server.data.get("materials"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cat1", str(cat1, "cat1"));
            List<Map<String, String>> cat2s = new ArrayList<>();
            for (JsonObject cat2 : objects(cat1.get("cat2s"))) {
                Map<String, String> cat2Row = new LinkedHashMap<>();
                cat2Row.put("cat2", str(cat2, "cat2"));
                cat2s.add(cat2Row);
            }
            row.put("cat2List", cat2s);
            list.add(row);
        }
        return ok("data", list);
    }

    /** The pictures of cat1 (and cat2, when given), pageIndex from 1, with the user's favourites. */
    private synchronized Object materials(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject cat1 : objects(server.data.get("materials"))) {
            if (!str(cat1, "cat1").equals(r.get("cat1"))) {
                continue;
            }
            for (JsonObject cat2 : objects(cat1.get("cat2s"))) {
                if (!r.get("cat2").isEmpty() && !str(cat2, "cat2").equals(r.get("cat2"))) {
                    continue;
                }
                for (JsonObject item : objects(cat2.get("items"))) {
                    String path = "/pic/material-" + str(item, "id") + ".png";
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", item.get("id").getAsInt());
                    row.put("title", str(item, "name"));
                    row.put("imageUrl", r.base + path);
                    row.put("isFavorites", isFavourite(r, "素材打印", str(item, "id")) ? "1" : "0");
                    row.put("printNum", printCounts.getOrDefault(path, 0));
                    list.add(row);
                }
            }
        }
        return ok("data", page(list, Math.max(1, r.num("pageIndex", 1)), 1, r.num("numPerPage", 30)));
    }

    /** Records a print (type, source: e.g. 素材打印 and the picture's URL) and counts it on the picture. */
    private synchronized Object putPrint(Req r) {
        String source = r.get("source");
        Map<String, String> record = new LinkedHashMap<>();
        record.put("type", r.get("type"));
        record.put("source", source);
        record.put("time", String.valueOf(System.currentTimeMillis()));
        prints.computeIfAbsent(r.user(), k -> new ArrayList<>()).add(record);
        int at = source.indexOf("/pic/");
        if (at >= 0) {
            printCounts.merge(source.substring(at), 1, Integer::sum);
        }
        return ok("prints", prints.get(r.user()).size());
    }

    private synchronized Object subscriptionCategories(Req r) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, String>>> category : subscriptions.entrySet()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("cat2", category.getKey());
            row.put("ossUrl", category.getValue().isEmpty() ? "" : url(r, category.getValue().get(0).get("ossUrl")));
            list.add(row);
        }
        return ok("data", list);
    }

    private static String url(Req r, String path) {
        return path.startsWith("/") ? r.base + path : path;
    }

    /** The pictures of one category (sent as cat1), newest first, pageNum from 1 of count. */
    private synchronized Object subscriptionPictures(Req r) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> picture : StandInServer.reversed(subscriptions.getOrDefault(r.get("cat1", "cat2"), new ArrayList<>()))) {
            Map<String, String> row = new LinkedHashMap<>(picture);
            row.put("ossUrl", url(r, picture.get("ossUrl")));
            list.add(row);
        }
        return ok("data", page(list, Math.max(1, r.num("pageNum", 1)), 1, r.num("count", 20)));
    }

    /** Publishes an uploaded picture (fileName, its URL) in the category cat2. */
    private synchronized Object release(Req r) {
        if (r.get("fileName").isEmpty() || r.get("cat2").isEmpty()) {
            return fail("fileName and cat2 are required");
        }
        Map<String, String> picture = new LinkedHashMap<>();
        picture.put("cat2", r.get("cat2"));
        picture.put("title", r.get("title"));
        picture.put("releaseTime", r.get("releaseTime"));
        picture.put("ossUrl", r.get("fileName"));
        subscriptions.computeIfAbsent(r.get("cat2"), k -> new ArrayList<>()).add(picture);
        return ok();
    }

    // ---- bubbles -------------------------------------------------------------------------------

    private Object bubbleTypes(Req r) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonObject type : objects(server.data.getAsJsonObject("bubbles").get("types"))) {
            list.add(new LinkedHashMap<>(Collections.singletonMap("type", str(type, "type"))));
        }
        return ok("data", list);
    }

    /**
     * qPaoNum bubbles of the category cat ("全部": any) for the grade stage given (empty: any), taking
     * turns through them from one call to the next. A bubble's type "3" is an English word (its id).
     */
    private synchronized Object bubbles(Req r) {
        String cat = r.get("cat");
        String stage = r.get("gradeDetial");
        List<JsonObject> fitting = new ArrayList<>();
        for (JsonObject bubble : objects(server.data.getAsJsonObject("bubbles").get("items"))) {
            boolean type = cat.isEmpty() || cat.equals("全部") || str(bubble, "cat").equals(cat);
            boolean grade = stage.isEmpty() || str(bubble, "gradeDetial").isEmpty() || str(bubble, "gradeDetial").equals(stage);
            if (type && grade) {
                fitting.add(bubble);
            }
        }
        int count = Math.min(r.num("qPaoNum", 4), fitting.size());
        String key = r.user() + "\n" + cat;
        int turn = bubbleTurns.getOrDefault(key, 0);
        bubbleTurns.put(key, turn + count);
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(bubbleRow(r, fitting.get((turn + i) % fitting.size())));
        }
        return ok("data", list);
    }

    private static JsonObject bubbleRow(Req r, JsonObject bubble) {
        JsonObject row = bubble.deepCopy();
        row.addProperty("imgUrl", r.base + "/pic/bubble-" + str(bubble, "id") + ".png");
        row.addProperty("mp3Url", "");
        return row;
    }

    private Object bubble(Req r) {
        for (JsonObject bubble : objects(server.data.getAsJsonObject("bubbles").get("items"))) {
            if (str(bubble, "id").equals(r.get("id"))) {
                List<JsonObject> data = new ArrayList<>();
                data.add(bubbleRow(r, bubble));
                return ok("data", data);
            }
        }
        return fail("no such bubble");
    }

    // ---- the question bank ---------------------------------------------------------------------

    List<JsonObject> questions() {
        return objects(server.data.get("questions"));
    }

    /** A bank question as the question-search answers carry it (XueKeWangContentsBean). */
    static Map<String, Object> question(JsonObject q) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("questionId", str(q, "tiNo"));
        row.put("courseId", str(q, "subject"));
        row.put("courseName", str(q, "subject"));
        row.put("quesTypeName", str(q, "quesTypeName"));
        row.put("diffName", str(q, "diffName"));
        row.put("content", str(q, "content"));
        row.put("answer", str(q, "answer"));
        row.put("analysis", str(q, "analysis"));
        row.put("option", q.has("option") ? q.get("option") : new JsonArray());
        row.put("subQuestions", new JsonArray());
        List<Map<String, String>> points = new ArrayList<>();
        for (String name : str(q, "knowledge").split(",")) {
            points.add(new LinkedHashMap<>(Collections.singletonMap("knowledgeName", name)));
        }
        row.put("relationKnowledgePoints", points);
        row.put("JUYIFANSANCode", str(q, "tiNo"));
        return row;
    }

    /** The practice answer (AiSearchQusetionBean) for question index of the user's current practice. */
    synchronized Object practice(Req r, List<JsonObject> found, int index) {
        if (found.isEmpty()) {
            return fail("no question found");
        }
        practices.put(r.user(), found);
        return practiceAnswer(found, index);
    }

    private static Object practiceAnswer(List<JsonObject> found, int index) {
        if (index < 0 || index >= found.size()) {
            return fail("no such question");
        }
        JsonObject q = found.get(index);
        List<Map<String, Object>> questions = new ArrayList<>();
        questions.add(question(q));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("tiNo", str(q, "tiNo"));
        Map<String, Object> search = new LinkedHashMap<>();
        search.put("code", 1200);
        search.put("data", questions);
        row.put("xkwTiMu", search);
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(row);
        return ok("tiNum", found.size(), "data", data);
    }

    /** Bank questions on the knowledge point (and subject), those of the grade first. */
    private Object searchByKnowledge(Req r) {
        String point = r.get("knowledgeTitle", "knowledge").trim();
        String subject = r.get("subject");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject q : questions()) {
            boolean fits = false;
            for (String name : point.split(",")) {
                fits |= matches(str(q, "knowledge"), name.trim());
            }
            if (fits && (subject.isEmpty() || str(q, "subject").equals(subject))) {
                found.add(q);
            }
        }
        found.sort((a, b) -> Boolean.compare(!str(a, "grade").equals(r.get("grade")), !str(b, "grade").equals(r.get("grade"))));
        return practice(r, found, 0);
    }

    private synchronized Object nextQuestion(Req r) {
        List<JsonObject> found = practices.get(r.user());
        if (found == null) {
            return fail("no practice started");
        }
        int index = -1;
        for (String name : new String[]{"num", "index", "pos", "tiIndex", "pageIndex"}) {
            index = Math.max(index, r.num(name, -1));
        }
        return practiceAnswer(found, index);
    }

    /** Bank questions sharing words (or Chinese characters) with the text, best first. */
    private Object searchByText(Req r) {
        String text = r.get("contentHtml", "text").replaceAll("<[^>]*>", " ");
        Set<String> tokens = new LinkedHashSet<>();
        for (String token : text.split("[^\\p{L}\\p{N}]+")) {
            if (token.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) {
                token.codePoints().forEach(c -> tokens.add(new String(Character.toChars(c))));
            } else if (token.length() > 1) {
                tokens.add(token.toLowerCase());
            }
        }
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Integer> scores = new LinkedHashMap<>();
        for (JsonObject q : questions()) {
            String content = str(q, "content").toLowerCase();
            int score = 0;
            for (String token : tokens) {
                score += content.contains(token) ? 1 : 0;
            }
            if (score > 0) {
                found.add(q);
                scores.put(q, score);
            }
        }
        found.sort((a, b) -> scores.get(b) - scores.get(a));
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject q : found.subList(0, Math.min(5, found.size()))) {
            data.add(question(q));
        }
        return data.isEmpty() ? fail("no question found") : ok("code", 1200, "data", data);
    }

    // ---- printed codes -------------------------------------------------------------------------

    /** Hands out a code to print next to content (a bank question's tiNo, or a picture's URL). */
    private synchronized Object printCode(Req r) {
        String code = String.valueOf(100000 + codes.size() + 1);
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("type", r.get("type"));
        entry.put("content", r.get("content"));
        entry.put("user", r.user());
        codes.put(code, entry);
        return ok("code", code, "data", code);
    }

    private synchronized Object codeInfo(Req r) {
        Map<String, String> entry = codes.get(r.get("code"));
        if (entry == null) {
            return fail("no such code");
        }
        for (String key : new String[]{"knowledge", "subject", "grade"}) {
            entry.put(key, r.get(key));
        }
        return ok();
    }

    private JsonObject bankQuestion(String tiNo) {
        for (JsonObject q : questions()) {
            if (!tiNo.isEmpty() && str(q, "tiNo").equalsIgnoreCase(tiNo)) {
                return q;
            }
        }
        return null;
    }

    /** The knowledge point, subject and grade behind a printed code (or a bank question number). */
    private synchronized Object questionByCode(Req r) {
        String code = r.get("code", "tiNo").trim();
        Map<String, String> entry = codes.get(code);
        JsonObject q = bankQuestion(entry == null ? code : entry.get("content"));
        if (entry != null && !entry.getOrDefault("knowledge", "").isEmpty()) {
            return ok("knowledegStr", entry.get("knowledge"), "subject", entry.get("subject"), "grade", entry.get("grade"));
        }
        if (q == null) {
            return fail("no question found");
        }
        return ok("knowledegStr", str(q, "knowledge"), "subject", str(q, "subject"), "grade", str(q, "grade"));
    }

    /** The answer behind a printed code: message 1 with the question, or 3 with the printed picture. */
    private synchronized Object answerByCode(Req r) {
        String code = r.get("code", "tiNo").trim();
        Map<String, String> entry = codes.get(code);
        JsonObject q = bankQuestion(entry == null ? code : entry.get("content"));
        if (q != null) {
            return ok("message", "1", "xkwTiMu", str(q, "content"), "xkwDaAn", str(q, "answer"),
                    "xkwAnalysis", str(q, "analysis"), "knowledgeTitle", str(q, "knowledge"),
                    "subject", str(q, "subject"), "grade", str(q, "grade"));
        }
        if (entry == null) {
            return fail("no such code");
        }
        return ok("message", "3", "tiMuPicUrl", entry.get("content"), "knowledgeTitle", entry.getOrDefault("knowledge", ""),
                "subject", entry.getOrDefault("subject", ""), "grade", entry.getOrDefault("grade", ""));
    }
}

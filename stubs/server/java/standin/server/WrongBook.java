package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.objects;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.page;
import static standin.server.StandInServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in server (stubs/server): the wrong-question books (wrongInfo) kept per user,
 * their tags and the knowledge-point mastery, and the knowledge tree of the shipped data set
 * (learningEmotion grades, subjects, knowledge points).
 */
final class WrongBook {

    /** The fields of a wrong question (WrongBookDetailBean.DataBean). */
    private static final List<String> FIELDS = Arrays.asList("wrongTitle", "wrongId", "wrongUrl", "analysisUrl",
            "knowledgePoint", "grade", "mastery", "importance", "reasonsForErrors", "sourcesOfErrors", "wrongDescription",
            "timeStamp", "kid", "tiNo", "operation", "html", "isFinish", "finishSize", "xkwTiMu", "xkwJieXi", "xkwDaAn",
            "juYiFanSanCode");

    /** One user's books, questions, own tags and answer counts. */
    private static final class Shelf {
        final List<Map<String, String>> books = new ArrayList<>();
        final List<Map<String, String>> questions = new ArrayList<>();
        /** Own tags by tagType: 1 importance/mastery, 2 reasons for errors, 3 sources of errors. */
        final Map<String, List<String>> tags = new LinkedHashMap<>();
        /** Per knowledge point: answered right, answered. */
        final Map<String, int[]> answers = new LinkedHashMap<>();
    }

    private final StandInServer server;
    private final Map<String, Shelf> shelves = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> knowledge = new LinkedHashMap<>();
    private final Map<Integer, Integer> parents = new LinkedHashMap<>();
    private int wrongIds;

    WrongBook(StandInServer server) {
        this.server = server;
        for (JsonObject top : objects(server.data.get("knowledge"))) {
            index(top, 0);
        }
        server.on("/wrongInfo", "getDefaultWrongUrl", r -> ok("data", defaultBooks(r)));
        server.on("/wrongInfo", "getUserWrongTitleList", this::books);
        server.on("/wrongInfo", "addWrongTitle", this::addBook);
        server.on("/wrongInfo", "delWrongTitle", this::deleteBook);
        server.on("/wrongInfo", "updateWrongTitleTime", this::bookTime);
        server.on("/wrongInfo", "updateWrongTitle", this::renameBook);
        server.on("/wrongInfo", "getWrongContentListOfTime", this::bookQuestions);
        server.on("/wrongInfo", "addWrongQuestion", this::addQuestion);
        server.on("/wrongInfo", "alterWrongQuestion", this::alterQuestion);
        server.on("/wrongInfo", "delWrongQuestion", this::deleteQuestion);
        server.on("/wrongInfo", "getWrongById", this::question);
        server.on("/wrongInfo", "getWrongByTag", this::questionsByTag);
        server.on("/wrongInfo", "getTagTitleList", this::tags);
        server.on("/wrongInfo", "addTagTitle", this::addTag);
        server.on("/wrongInfo", "delTagTitle", this::deleteTag);
        server.on("/wrongInfo", "masteryOfknowledgePoint", this::mastery);
        server.on("/learningEmotion", "getGrades", this::grades);
        server.on("/learningEmotion", "getSubjectsByGrade", this::subjects);
        server.on("/learningEmotion", "getKnowledgesByGradeAndSubject", this::firstLevel);
        server.on("/learningEmotion", "getnextLevelKnowledgesById", this::nextLevel);
    }

    private void index(JsonObject node, int parent) {
        int id = node.get("id").getAsInt();
        knowledge.put(id, node);
        parents.put(id, parent);
        for (JsonObject child : objects(node.get("children"))) {
            if (!child.has("grade")) {
                child.add("grade", node.get("grade"));
                child.add("subject", node.get("subject"));
            }
            index(child, id);
        }
    }

    /** The user's shelf; a new one holds the default books. */
    private Shelf shelf(Req r) {
        Shelf shelf = shelves.get(r.user());
        if (shelf == null) {
            shelf = new Shelf();
            for (JsonObject book : objects(server.data.get("wrongBooks"))) {
                shelf.books.add(book(str(book, "wrongTitle"), str(book, "subject"), "0"));
            }
            for (String type : new String[]{"1", "2", "3"}) {
                shelf.tags.put(type, new ArrayList<>());
            }
            shelves.put(r.user(), shelf);
        }
        return shelf;
    }

    private static Map<String, String> book(String title, String subject, String time) {
        Map<String, String> book = new LinkedHashMap<>();
        book.put("wrongTitle", title);
        book.put("subject", subject);
        book.put("timeStamp", time);
        return book;
    }

    private List<Map<String, String>> defaultBooks(Req r) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonObject book : objects(server.data.get("wrongBooks"))) {
            Map<String, String> row = book(str(book, "wrongTitle"), str(book, "subject"), "0");
            row.put("wrongUrl", r.base + "/pic/book-" + str(book, "subject") + ".png");
            list.add(row);
        }
        return list;
    }

    private static Map<String, String> findBook(Shelf shelf, String title) {
        for (Map<String, String> book : shelf.books) {
            if (book.get("wrongTitle").equals(title)) {
                return book;
            }
        }
        return null;
    }

    private static List<Map<String, String>> inBook(Shelf shelf, String title) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> question : StandInServer.reversed(shelf.questions)) {
            if (question.get("wrongTitle").equals(title)) {
                list.add(question);
            }
        }
        return list;
    }

    /** The user's books, the one used last first, with their question counts. */
    private synchronized Object books(Req r) {
        Shelf shelf = shelf(r);
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> book : shelf.books) {
            Map<String, String> row = new LinkedHashMap<>(book);
            row.put("wrongNumber", String.valueOf(inBook(shelf, book.get("wrongTitle")).size()));
            list.add(row);
        }
        list.sort((a, b) -> Long.compare(stamp(b.get("timeStamp")), stamp(a.get("timeStamp"))));
        return ok("data", list);
    }

    private static long stamp(String time) {
        String digits = time.replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private synchronized Object addBook(Req r) {
        Shelf shelf = shelf(r);
        String title = r.get("wrongTitle");
        if (title.isEmpty() || findBook(shelf, title) != null) {
            return fail(title.isEmpty() ? "the title is empty" : "the book already exists");
        }
        shelf.books.add(book(title, r.get("subject"), r.get("timeStamp")));
        return ok();
    }

    private synchronized Object deleteBook(Req r) {
        Shelf shelf = shelf(r);
        Map<String, String> book = findBook(shelf, r.get("wrongTitle"));
        if (book == null) {
            return fail("no such book");
        }
        shelf.books.remove(book);
        shelf.questions.removeAll(inBook(shelf, r.get("wrongTitle")));
        return ok();
    }

    private synchronized Object bookTime(Req r) {
        Map<String, String> book = findBook(shelf(r), r.get("wrongTitle"));
        if (book == null) {
            return fail("no such book");
        }
        book.put("timeStamp", r.get("timeStamp"));
        return ok();
    }

    private synchronized Object renameBook(Req r) {
        Shelf shelf = shelf(r);
        String old = r.get("oldWrongTitle");
        String title = r.get("newWrongTitle");
        Map<String, String> book = findBook(shelf, old);
        if (book == null || title.isEmpty()) {
            return fail("no such book");
        }
        if (!title.equals(old) && findBook(shelf, title) != null) {
            return fail("the book already exists");
        }
        for (Map<String, String> question : inBook(shelf, old)) {
            question.put("wrongTitle", title);
        }
        book.put("wrongTitle", title);
        book.put("timeStamp", r.get("timeStamp"));
        if (!r.get("wrongUrl").isEmpty()) {
            book.put("wrongUrl", r.get("wrongUrl"));
        }
        return ok();
    }

    /** A book's questions, newest first, pageNum (from 1) of count. */
    private synchronized Object bookQuestions(Req r) {
        List<Map<String, String>> list = inBook(shelf(r), r.get("wrongTitle"));
        int count = r.num("count", 20);
        return ok("data", page(list, Math.max(1, r.num("pageNum", 1)), 1, count), "total", list.size());
    }

    private synchronized Object addQuestion(Req r) {
        Shelf shelf = shelf(r);
        String title = r.get("wrongTitle");
        if (title.isEmpty()) {
            return fail("the book is missing");
        }
        if (findBook(shelf, title) == null) {
            shelf.books.add(book(title, r.get("subject"), r.get("timeStamp")));
        }
        Map<String, String> question = new LinkedHashMap<>();
        for (String field : FIELDS) {
            question.put(field, r.get(field));
        }
        wrongIds++;
        question.put("wrongId", "w" + wrongIds);
        if (question.get("timeStamp").isEmpty()) {
            question.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        }
        shelf.questions.add(question);
        List<Map<String, String>> data = new ArrayList<>();
        data.add(question);
        return ok("wrongId", question.get("wrongId"), "data", data);
    }

    private Map<String, String> findQuestion(Shelf shelf, String id) {
        for (Map<String, String> question : shelf.questions) {
            if (question.get("wrongId").equals(id)) {
                return question;
            }
        }
        return null;
    }

    private synchronized Object alterQuestion(Req r) {
        Shelf shelf = shelf(r);
        Map<String, String> question = findQuestion(shelf, r.get("wrongId"));
        if (question == null) {
            return fail("no such question");
        }
        for (String field : FIELDS) {
            if (!field.equals("wrongId") && r.params.containsKey(field)) {
                question.put(field, r.params.get(field));
            }
        }
        if (findBook(shelf, question.get("wrongTitle")) == null) {
            shelf.books.add(book(question.get("wrongTitle"), r.get("subject"), r.get("timeStamp")));
        }
        return ok("wrongId", question.get("wrongId"));
    }

    private synchronized Object deleteQuestion(Req r) {
        Shelf shelf = shelf(r);
        Map<String, String> question = findQuestion(shelf, r.get("wrongId"));
        if (question == null) {
            return fail("no such question");
        }
        shelf.questions.remove(question);
        return ok();
    }

    /** One question; a finishSize given is kept as the practice progress. */
    private synchronized Object question(Req r) {
        Map<String, String> question = findQuestion(shelf(r), r.get("wrongId"));
        if (question == null) {
            return fail("no such question");
        }
        if (!r.get("finishSize").isEmpty()) {
            question.put("finishSize", r.get("finishSize"));
        }
        List<Map<String, String>> data = new ArrayList<>();
        data.add(question);
        return ok("data", data);
    }

    /**
     * The questions whose fields hold every given value (a comma-separated value matches any of
     * its parts; one that holds 全部, "all", as the filter screen sends it, matches every question)
     * and were recorded at or after timeStamp (seconds; 0 or none: any time), newest first; paged
     * when pageNum and count are given.
     */
    private synchronized Object questionsByTag(Req r) {
        List<Map<String, String>> list = new ArrayList<>();
        long since = stamp(r.get("timeStamp"));
        for (Map<String, String> question : StandInServer.reversed(shelf(r).questions)) {
            boolean all = stamp(question.get("timeStamp")) >= since;
            for (String field : FIELDS) {
                String wanted = r.get(field);
                if (wanted.isEmpty() || field.equals("timeStamp") || field.equals("finishSize")
                        || Arrays.asList(wanted.split(",")).contains("全部")) {
                    continue;
                }
                boolean any = false;
                for (String part : wanted.split(",")) {
                    any |= !part.isEmpty() && question.get(field).contains(part);
                }
                all &= any;
            }
            if (all) {
                list.add(question);
            }
        }
        if (r.params.containsKey("pageNum")) {
            list = page(list, Math.max(1, r.num("pageNum", 1)), 1, r.num("count", 20));
        }
        return ok("data", list);
    }

    // ---- tags ----------------------------------------------------------------------------------

    private synchronized Object tags(Req r) {
        Shelf shelf = shelf(r);
        JsonObject defaults = server.data.getAsJsonObject("tags");
        List<String> importance = new ArrayList<>(Arrays.asList(str(defaults, "mastery").split(",")));
        importance.addAll(shelf.tags.get("1"));
        return ok("mastery", String.join(",", importance),
                "defaultReasons", str(defaults, "defaultReasons"),
                "reasonsForErrors", String.join(",", shelf.tags.get("2")),
                "defaultSources", str(defaults, "defaultSources"),
                "sourcesOfErrors", String.join(",", shelf.tags.get("3")));
    }

    private synchronized Object addTag(Req r) {
        List<String> tags = shelf(r).tags.get(r.get("tagType", "type"));
        String text = r.get("tagTitle", "title", "content", "text", "tag");
        if (tags == null || text.isEmpty() || text.contains(",")) {
            return fail("tagType is 1, 2 or 3 and the tag a word without commas");
        }
        if (tags.contains(text)) {
            return fail("the tag already exists");
        }
        tags.add(text);
        return ok();
    }

    private synchronized Object deleteTag(Req r) {
        List<String> tags = shelf(r).tags.get(r.get("tagType", "type"));
        if (tags == null || !tags.remove(r.get("tagTitle", "title", "content", "text", "tag"))) {
            return fail("no such tag");
        }
        return ok();
    }

    /**
     * Takes the practice's answers (KnowledgeBeanList as JSON: right "1", wrong "0", unanswered
     * "2"), adds them to the user's counts and answers the mastery, in percent, of each knowledge
     * point of this practice.
     */
    private synchronized Object mastery(Req r) {
        Shelf shelf = shelf(r);
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(r.get("tiJson"));
        } catch (RuntimeException e) {
            return fail("tiJson is not JSON");
        }
        if (!parsed.isJsonObject()) {
            return fail("tiJson is not an object");
        }
        Set<String> points = new LinkedHashSet<>();
        for (JsonObject answer : objects(parsed.getAsJsonObject().get("list"))) {
            String right = str(answer, "right");
            if (!right.equals("0") && !right.equals("1")) {
                continue;
            }
            for (JsonObject point : objects(answer.get("knowledgeLists"))) {
                String name = str(point, "knowledge");
                int[] counts = shelf.answers.computeIfAbsent(name, k -> new int[2]);
                counts[0] += right.equals("1") ? 1 : 0;
                counts[1]++;
                points.add(name);
            }
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String name : points) {
            int[] counts = shelf.answers.get(name);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("knowledge", name);
            row.put("mastery", (counts[0] * 100 / counts[1]) + "%");
            list.add(row);
        }
        return ok("data", list);
    }

    // ---- knowledge tree ------------------------------------------------------------------------

    private List<JsonObject> tops() {
        return objects(server.data.get("knowledge"));
    }

    /** The grades of the tree; for a book, those that have knowledge points of its subject. */
    private synchronized Object grades(Req r) {
        Map<String, String> book = findBook(shelf(r), r.get("wrongTitle"));
        String subject = book == null ? "" : book.get("subject");
        Set<String> grades = new LinkedHashSet<>();
        for (JsonObject top : tops()) {
            if (subject.isEmpty() || str(top, "subject").equals(subject)) {
                grades.add(str(top, "grade"));
            }
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String grade : grades) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("grade", grade);
            list.add(row);
        }
        return ok("data", list);
    }

    private Object subjects(Req r) {
        Set<String> subjects = new LinkedHashSet<>();
        for (JsonObject top : tops()) {
            if (str(top, "grade").equals(r.get("grade"))) {
                subjects.add(str(top, "subject"));
            }
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String subject : subjects) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("catSubject", subject);
            list.add(row);
        }
        return ok("data", list);
    }

    private synchronized Object firstLevel(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject top : tops()) {
            if (str(top, "grade").equals(r.get("grade")) && str(top, "subject").equals(r.get("subject"))) {
                list.add(point(shelf(r), top));
            }
        }
        return ok("data", list);
    }

    private synchronized Object nextLevel(Req r) {
        JsonObject node = knowledge.get(r.num("kid", -1));
        if (node == null) {
            return fail("no such knowledge point");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject child : objects(node.get("children"))) {
            list.add(point(shelf(r), child));
        }
        return ok("data", list);
    }

    private static void titles(JsonObject node, Set<String> titles) {
        titles.add(str(node, "Title"));
        for (JsonObject child : objects(node.get("children"))) {
            titles(child, titles);
        }
    }

    /** A knowledge point as the tree's rows read it, with the user's wrong questions on it or below it. */
    private Map<String, Object> point(Shelf shelf, JsonObject node) {
        String title = str(node, "Title");
        Set<String> titles = new LinkedHashSet<>();
        titles(node, titles);
        int wrong = 0;
        for (Map<String, String> question : shelf.questions) {
            boolean on = false;
            for (String point : question.get("knowledgePoint").split(",")) {
                on |= titles.contains(point);
            }
            wrong += on ? 1 : 0;
        }
        int id = node.get("id").getAsInt();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("cid", String.valueOf(parents.get(id)));
        row.put("Title", title);
        row.put("describtion", title);
        row.put("isLastLevel", objects(node.get("children")).isEmpty() ? "1" : "0");
        row.put("wrongQuestionNum", String.valueOf(wrong));
        row.put("Grade", str(node, "grade"));
        row.put("Subject", str(node, "subject"));
        return row;
    }
}

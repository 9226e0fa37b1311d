/*
 * Keeps an in-memory JSON store, seeded at construction, and answers named requests from it. The
 * constructor registers each endpoint as a lambda in the endpoints map. answer() looks the
 * endpoint up, checks the apiKey (except for names ending in OTP) and passes the request's fields
 * in a Request, whose user() resolves the token through the sessions map; only VerifyOTP fills
 * that map, after SendOTP has issued a code. Refused requests throw Refusal with an HTTP code.
 * record() appends rows stamped with the caller's userId and the date, and list() creates
 * collections on first use. Later endpoints read those rows: SubmitQuiz and GetQuizResult need a
 * StartQuiz attempt, and a payment counts as paid only after markPaid has added its id.
 */
package com.valmerix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * The backend's store and its endpoints, for BackendServer (see there for what this replaces).
 * Every answer is computed from the request and the store: the seed's records (users, categories,
 * courses, contents, tests, plans, coupons, banners) and what earlier requests stored (sessions,
 * OTP codes, enrolments, attempts, visits, views, ratings, saved lists, streaks, feedback, posts,
 * notification clicks, payments). Errors answer {"code", "message"} with an HTTP error status.
 * Stand-ins, as their answers say: the AI answers (AiAnswers), and payment verification (unpaid
 * unless a test calls markPaid).
 */
public final class Backend {
    static final int PAGE = 10;

    /** A request the backend turns down: HTTP status code and message. */
    public static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The fields of one request, and the session it names. */
    final class Request {
        final Map<String, String> fields;

        Request(Map<String, String> fields) {
            this.fields = fields;
        }

        /** The first of the keys that is present and not empty, else "". */
        String get(String... keys) {
            for (String key : keys) {
                String value = fields.get(key);
                if (value != null && !value.isEmpty()) return value;
            }
            return "";
        }

        String need(String... keys) {
            String value = get(keys);
            if (value.isEmpty()) throw new Refusal(400, keys[0] + " is required");
            return value;
        }

        int number(String key, int otherwise) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** The signed-in user that the token names. */
        JsonObject user() {
            String userId = sessions.get(get("token"));
            if (userId == null) throw new Refusal(401, "Your session has ended. Please sign in again.");
            return Backend.this.user(userId);
        }

        String userId() {
            return user().get("userId").getAsString();
        }
    }

    private final JsonObject store;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    final Map<String, Function<Request, Object>> endpoints = new HashMap<>();

    Backend(JsonObject seed) {
        this.store = seed;
        signIn();
        users();
        catalogue();
        tests();
        plans();
        contents();
        home();
        coursePages();
        learnTab();
        profiles();
    }

    Object answer(String name, Map<String, String> fields) {
        Function<Request, Object> endpoint = endpoints.get(name);
        if (endpoint == null) throw new Refusal(404, "No such method: " + name);
        if (!store.get("apiKey").getAsString().equals(fields.get("apiKey")) && !name.endsWith("OTP")) {
            throw new Refusal(403, "Invalid apiKey");
        }
        return endpoint.apply(new Request(fields));
    }

    // ---- what tests and the start runner read or set ----

    /** The code that SendOTP issued for the mobile number (the SMS stand-in), or null. */
    public String otpFor(String mobile) {
        synchronized (this) {
            return otps.get(mobile);
        }
    }

    /** Marks a payment (order or transaction id) as paid; nothing else does. */
    public void markPaid(String paymentId) {
        synchronized (this) {
            paid.add(paymentId);
        }
    }

    /** A collection of the store, e.g. "feedback" or "users", as it stands now. */
    public JsonArray list(String name) {
        if (!store.has(name)) store.add(name, new JsonArray());
        return store.getAsJsonArray(name);
    }

    // ---- sign-in and users ----

    private void signIn() {
        endpoints.put("SendOTP", r -> {
            String mobile = r.need("mobile");
            if (!mobile.matches("\\d{10}")) throw new Refusal(400, "Enter a valid 10-digit mobile number");
            otps.put(mobile, String.format(Locale.US, "%04d", random.nextInt(10000)));
            return status(200, "OTP sent to " + mobile);
        });
        endpoints.put("VerifyOTP", r -> {
            String mobile = r.need("mobile");
            String issued = otps.get(mobile);
            if (issued == null) throw new Refusal(400, "Request an OTP first");
            if (!issued.equals(r.need("otp"))) throw new Refusal(400, "The OTP is not correct");
            otps.remove(mobile);
            JsonObject user = findOrNull("users", "mobile", mobile);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("userId", 1000 + list("users").size());
                user.addProperty("mobile", mobile);
                user.addProperty("name", r.get("name"));
                user.addProperty("phoneVerified", true);
                user.add("catIds", new JsonArray());
                list("users").add(user);
            }
            String token = UUID.randomUUID().toString();
            sessions.put(token, user.get("userId").getAsString());
            JsonObject signedIn = user.deepCopy();
            signedIn.addProperty("token", token);
            return signedIn;
        });
    }

    private void users() {
        endpoints.put("GetUserInfo", r -> {
            String self = r.userId();
            JsonObject user = find("users", "userId", r.get("userid", "userId", "UserId").isEmpty() ? self : r.get("userid", "userId", "UserId")).deepCopy();
            // One's own user info carries the session's token, which the app keeps reading from it.
            if (!user.get("userId").getAsString().equals(self)) user.remove("mobile");
            else user.addProperty("token", r.get("token"));
            return user;
        });
        endpoints.put("SignOut", r -> {
            r.user();
            sessions.remove(r.get("token"));
            return status(200, "Signed out");
        });
        endpoints.put("ReportUser", r -> {
            JsonObject report = record(r, "reports", "comment");
            report.add("reportedUserId", find("users", "userId", r.need("userId")).get("userId"));
            return status(200, "Thank you, the profile will be reviewed");
        });
        endpoints.put("AddFeedback", r -> {
            record(r, "feedback", "message", "rating", "screen_name", "deviceInfo", "appVersion");
            return status(200, "Thank you for your feedback");
        });
        endpoints.put("GetFeedbackLink", r -> {
            JsonObject answer = status(200, "Survey link");
            answer.addProperty("url", store.get("surveyUrl").getAsString() + "?user=" + r.userId()
                    + "&email=" + r.get("emailId") + "&subscribed=" + r.get("isSubscribed"));
            return answer;
        });
        endpoints.put("GetUserSpecificCouponCode", r -> {
            JsonObject user = r.user();
            if (!user.has("couponCode")) {
                String name = user.has("name") ? user.get("name").getAsString().replaceAll("[^A-Za-z]", "") : "";
                user.addProperty("couponCode", (name.length() > 4 ? name.substring(0, 4) : name).toUpperCase(Locale.US)
                        + user.get("userId").getAsString());
            }
            JsonObject answer = status(200, user.get("couponCode").getAsString());
            answer.addProperty("couponCode", user.get("couponCode").getAsString());
            answer.addProperty("url", store.get("shareUrl").getAsString() + user.get("couponCode").getAsString());
            return answer;
        });
        endpoints.put("CreateWebUrl", r -> {
            r.user();
            JsonObject answer = status(200, "Link created");
            String url = store.get("webUrl").getAsString() + r.get("groupId", "contentId", "courseId", "id");
            answer.addProperty("url", url);
            answer.addProperty("webUrl", url);
            return answer;
        });
    }

    // ---- categories, courses and enrolment ----

    private void catalogue() {
        endpoints.put("Enroll_GetSubCategoriesOrCoursesList", r -> {
            r.user();
            String catId = r.get("catId", "CategoryId");
            JsonArray rows = new JsonArray();
            for (JsonElement e : list("categories")) {
                JsonObject cat = e.getAsJsonObject();
                if (catId.isEmpty() ? !cat.has("parentId") : catId.equals(text(cat, "parentId"))) {
                    JsonObject row = new JsonObject();
                    row.add("categoryId", cat.get("id"));
                    row.add("categoryName", cat.get("name"));
                    row.add("categoryImage", cat.get("icon"));
                    row.addProperty("courseCount", where("courses", "catId", text(cat, "id")).size());
                    rows.add(row);
                }
            }
            if (rows.size() == 0) rows = where("courses", "catId", catId);
            // A category with nothing below it is where the user enrols: one row with the status alone.
            if (rows.size() == 0 && !catId.isEmpty()) rows.add(new JsonObject());
            for (JsonElement row : rows) row.getAsJsonObject().addProperty("statusCode", 200);
            return rows;
        });
        endpoints.put("Enroll_User", r -> {
            JsonObject cat = find("categories", "id", r.need("catId"));
            JsonArray catIds = r.user().getAsJsonArray("catIds");
            if (!catIds.contains(cat.get("id"))) catIds.add(cat.get("id"));
            record(r, "enrolments", "catId", "typeId", "courseIds");
            return status(200, "You have joined " + text(cat, "name"));
        });
        endpoints.put("GetUserEnrolledCategory", r -> {
            JsonArray cats = new JsonArray();
            for (JsonElement id : r.user().getAsJsonArray("catIds")) cats.add(find("categories", "id", id.getAsString()));
            return cats;
        });
        endpoints.put("RemoveEnrolledCategoryCourse", r -> {
            JsonArray catIds = r.user().getAsJsonArray("catIds");
            if ("1".equals(r.get("removeall"))) {
                while (catIds.size() > 0) catIds.remove(0);
            } else {
                // One id, or several separated by commas.
                for (String catId : r.need("catId").split(",")) {
                    if (!catIds.remove(new JsonPrimitive(catId.trim()))) throw new Refusal(404, "You are not enrolled in this category");
                }
            }
            return status(200, "Your account is updated");
        });
        endpoints.put("GetCourseListWithBundleId", r -> {
            r.user();
            JsonObject answer = new JsonObject();
            JsonArray courses = coursesOf(find("plans", "bundleId", r.need("bundleId")));
            answer.addProperty("totalCount", courses.size());
            answer.add("courses", courses);
            return answer;
        });
        endpoints.put("GetStudyPackages", r -> {
            JsonArray packages = new JsonArray();
            for (JsonElement catId : r.user().getAsJsonArray("catIds")) {
                for (JsonElement plan : where("plans", "catId", catId.getAsString())) packages.add(plan);
            }
            return packages;
        });
    }

    // ---- tests and attempts ----

    private void tests() {
        endpoints.put("StartQuiz", r -> {
            JsonObject test = testOf(r);
            // Practising again (isIncorrect) asks for the questions the last answered attempt kept;
            // a re-attempt of the incorrect (testType 3) or unattempted (4) ones for those alone.
            JsonArray before = attemptsOf(r.userId(), text(test, "quizId"));
            String testType = r.get("testType");
            String only = "3".equals(testType) ? "wrong" : "4".equals(testType) ? "skipped" : "true".equals(r.get("isIncorrect")) ? "kept" : null;
            JsonArray kept = null;
            for (JsonElement a : before) if (only != null && a.getAsJsonObject().has(only)) kept = a.getAsJsonObject().getAsJsonArray(only);
            JsonObject attempt = record(r, "attempts", "sourceUrl");
            attempt.add("quizId", test.get("quizId"));
            attempt.add("courseId", test.get("courseId"));
            JsonObject answer = status(200, "Quiz started");
            JsonArray questions = new JsonArray();
            for (JsonElement q : where("questions", "quizId", text(test, "quizId"))) {
                if (kept == null || kept.contains(q.getAsJsonObject().get("questionId"))) questions.add(q);
            }
            answer.add("questions", questions);
            return answer;
        });
        endpoints.put("SubmitQuiz", r -> {
            JsonObject attempt = lastAttempt(r);
            if (attempt == null) throw new Refusal(409, "This test was not started");
            int correct = 0, incorrect = 0;
            JsonArray kept = new JsonArray(), wrong = new JsonArray(), skipped = new JsonArray();
            JsonArray answers = JsonParser.parseString(r.need("answers")).getAsJsonArray();
            for (JsonElement e : answers) {
                JsonObject given = e.getAsJsonObject();
                JsonObject question = find("questions", "questionId", text(given, "questionId"));
                int chosen = given.has("userAnswer") ? number(given, "userAnswer") : -1;
                boolean right = chosen == number(question, "answer");
                if (right) correct++;
                else if (chosen >= 0) incorrect++;
                // Wrong, skipped and marked questions are kept to practise again.
                if (!right || number(given, "markedStatus") == 55) kept.add(question.get("questionId"));
                if (chosen < 0) skipped.add(question.get("questionId"));
                else if (!right) wrong.add(question.get("questionId"));
            }
            attempt.addProperty("correct", correct);
            attempt.addProperty("incorrect", incorrect);
            attempt.addProperty("notAttempted", answers.size() - correct - incorrect);
            attempt.addProperty("score", correct);
            attempt.add("kept", kept);
            attempt.add("wrong", wrong);
            attempt.add("skipped", skipped);
            return status(200, "Answers saved");
        });
        endpoints.put("GetQuizResult", r -> {
            // The counts SubmitQuiz kept on the user's last attempt of the test; zeros before it is submitted.
            JsonObject attempt = lastAttempt(r);
            if (attempt == null) attempt = new JsonObject();
            JsonObject answer = status(200, "Quiz result");
            for (String key : new String[] {"correct", "incorrect", "notAttempted"}) answer.addProperty(key, number(attempt, key));
            return answer;
        });
        endpoints.put("GetSearchResults", r -> {
            r.user();
            String query = r.need("query").toLowerCase(Locale.US);
            String filter = r.get("filter");
            String courseId = r.get("courseId");
            JsonArray filters = new JsonArray();
            JsonArray contents = new JsonArray();
            JsonArray tests = new JsonArray();
            JsonArray testCategories = new JsonArray();
            filters.add(named("name", "All"));
            testCategories.add(named("categoryName", "All"));
            for (JsonElement e : list("contents")) {
                JsonObject c = e.getAsJsonObject();
                if (!matches(c, query, courseId, "title", "topic", "subject")) continue;
                if (!filters.contains(named("name", text(c, "subject")))) filters.add(named("name", text(c, "subject")));
                if (!filter.isEmpty() && !filter.equalsIgnoreCase(text(c, "subject"))) continue;
                JsonObject row = new JsonObject();
                row.add("conId", c.get("id"));
                row.add("title", c.get("title"));
                // Its stored type; without one, a content with a running time is a video, any other a document.
                row.addProperty("type", c.has("contentType") ? text(c, "contentType") : text(c, "duration").isEmpty() ? "p" : "v");
                row.add("courseId", c.get("courseId"));
                row.add("baseCourseId", c.get("courseId"));
                contents.add(row);
            }
            for (JsonElement e : list("tests")) {
                JsonObject t = e.getAsJsonObject();
                if (!matches(t, query, courseId, "testName", "chapterName")) continue;
                JsonObject category = named("categoryName", text(find("categories", "id", text(t, "categoryId")), "name"));
                category.add("categoryId", t.get("categoryId"));
                if (!testCategories.contains(category)) testCategories.add(category);
                if (!filters.contains(named("name", text(category, "categoryName")))) filters.add(named("name", text(category, "categoryName")));
                if (filter.isEmpty() || filter.equalsIgnoreCase(text(category, "categoryName"))) tests.add(t);
            }
            JsonObject answer = page(r, "tests", tests, "Search results");
            answer.add("filters", filters);
            answer.add("contents", contents);
            answer.add("testCategories", testCategories);
            return answer;
        });
        endpoints.put("CheckForOneTimeAttempt", r -> {
            String userId = r.userId();
            JsonObject test = find("tests", "quizId", r.need("quizId"));
            boolean used = !attemptsOf(userId, text(test, "quizId")).isEmpty() && bool(test, "oneTimeAttempt");
            return used ? status(409, "The one-time attempt of this test is used") : status(200, "You can attempt this test");
        });
        endpoints.put("Test_InCorrectQuesCount", r -> {
            JsonObject answer = new JsonObject();
            int incorrect = 0;
            // Without a quizId, every test the user attempted counts.
            String userId = r.userId();
            JsonArray attempts = r.get("quizId").isEmpty() ? where("attempts", "userId", userId) : attemptsOf(userId, r.get("quizId"));
            for (JsonElement a : attempts) incorrect += number(a.getAsJsonObject(), "incorrect");
            answer.addProperty("hasIncorrect", incorrect > 0);
            answer.addProperty("count", incorrect);
            return answer;
        });
        endpoints.put("GetUnAttemptedTestWithCourseId", r -> {
            String userId = r.userId();
            JsonArray tests = new JsonArray();
            // Course "0" asks for every course of a category (catId) and of its subcategories.
            String catId = r.get("catId");
            String courseId = "0".equals(r.get("courseId")) && !catId.isEmpty() ? "" : r.need("courseId");
            for (JsonElement t : list("tests")) {
                JsonObject test = t.getAsJsonObject();
                boolean wanted = courseId.isEmpty()
                        ? catId.equals(text(test, "categoryId")) || catId.equals(text(find("categories", "id", text(test, "categoryId")), "parentId"))
                        : courseId.equals(text(test, "courseId"));
                if (wanted && attemptsOf(userId, text(test, "quizId")).isEmpty()) tests.add(t);
            }
            JsonObject answer = new JsonObject();
            answer.add("tests", tests);
            return answer;
        });
        Function<Request, Object> attempted = r -> {
            String userId = r.userId();
            JsonArray tests = new JsonArray();
            for (JsonElement a : where("attempts", "userId", userId)) {
                JsonObject test = find("tests", "quizId", text(a.getAsJsonObject(), "quizId"));
                if (!tests.contains(test)) tests.add(test);
            }
            return page(r, "test", tests, "Attempted tests");
        };
        endpoints.put("GetAttemptedTest", attempted);
        endpoints.put("GetAttemptedTestV1", attempted);
    }

    // ---- plans, purchases and payments ----

    private void plans() {
        endpoints.put("GetSubscriptionDetails", r -> {
            r.user();
            String bundleId = r.get("bundleid", "bundleId");
            JsonArray plans = bundleId.isEmpty() ? where("plans", "catId", r.need("catid", "catId")) : where("plans", "bundleId", bundleId);
            // A course's plans: those that include it.
            if (bundleId.isEmpty() && !r.get("course").isEmpty()) {
                plans = new JsonArray();
                for (JsonElement p : list("plans")) {
                    if (p.getAsJsonObject().getAsJsonArray("courseIds").contains(new JsonPrimitive(r.get("course")))) plans.add(p);
                }
            }
            if (plans.size() == 0) throw new Refusal(404, "No plans for this category");
            JsonObject details = new JsonObject();
            details.add("bundleId", plans.get(0).getAsJsonObject().get("bundleId"));
            details.add("currencyType", plans.get(0).getAsJsonObject().get("currencyType"));
            details.add("phoneNumber", store.get("supportPhone"));
            details.addProperty("indian", "INR".equals(text(plans.get(0).getAsJsonObject(), "currencyType")));
            details.add("planList", plans);
            details.add("faq", plans.get(0).getAsJsonObject().get("faq"));
            details.add("currencyOptions", store.get("currencies"));
            return details;
        });
        endpoints.put("GetSubscriptionPlans", r -> {
            r.user();
            JsonObject coupon = r.get("couponCode").isEmpty() ? null : find("coupons", "code", r.get("couponCode"));
            JsonArray plans = new JsonArray();
            String bundleId = r.get("bundleId");
            for (JsonElement e : bundleId.isEmpty() ? where("plans", "catId", r.need("catId")) : where("plans", "bundleId", bundleId)) {
                JsonObject plan = e.getAsJsonObject().deepCopy();
                double price = plan.get("price").getAsDouble();
                double discounted = coupon == null ? price : Math.round(price * (100 - number(coupon, "discountPercent"))) / 100.0;
                double money = Math.min(money(r), discounted);
                plan.addProperty("discountedPrice", discounted - money);
                plan.addProperty("emoneyApplied", money);
                plans.add(plan);
            }
            JsonArray filters = new JsonArray();
            if (plans.size() > 0) {
                for (JsonElement e : where("plans", "catId", text(plans.get(0).getAsJsonObject(), "catId"))) {
                    JsonObject filter = new JsonObject();
                    filter.add("bundleId", e.getAsJsonObject().get("bundleId"));
                    filter.add("name", e.getAsJsonObject().get("name"));
                    filters.add(filter);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("plans", plans);
            answer.add("filterforcourse", filters);
            answer.addProperty("currencyType", r.get("currencyType"));
            return answer;
        });
        endpoints.put("GetBundleFAQ", r -> {
            r.user();
            return find("plans", "bundleId", r.need("bundleid", "bundleId")).get("faq");
        });
        endpoints.put("Subscription_RazorPay", r -> order(r, "razorpay"));
        endpoints.put("Subscription_PayTmSDK", r -> {
            JsonObject order = order(r, "paytm");
            JsonObject body = new JsonObject();
            body.addProperty("txnToken", UUID.randomUUID().toString());
            JsonObject token = new JsonObject();
            token.add("body", body);
            order.add("PaytmResponse", token);
            order.add("mid", store.get("paytmMid"));
            order.addProperty("callbackUrl", store.get("webUrl").getAsString() + "paytm/" + text(order, "orderId"));
            return order;
        });
        endpoints.put("SubscriptionResponseFromPayTm", r -> {
            JsonObject user = r.user();
            String orderId = r.need("orderId", "ORDERID");
            JsonObject order = find("orders", "orderId", orderId);
            // Paytm's transaction id (txnId) or the order's id counts once a test marks it paid.
            String payment = paid.contains(r.get("txnId")) ? r.get("txnId") : orderId;
            if (!paid.contains(payment)) {
                return status(402, "Payment not received (payment stand-in: unpaid unless a test marks it paid)");
            }
            purchase(r, user, order, payment);
            return status(200, "Subscribed");
        });
        endpoints.put("GetAvailableCoupons", r -> {
            r.user();
            String currency = r.get("currentCurrencyType");
            JsonArray coupons = new JsonArray();
            for (JsonElement c : list("coupons")) {
                if (currency.isEmpty() || currency.equals(text(c.getAsJsonObject(), "currencyType"))) coupons.add(c);
            }
            return coupons;
        });
        endpoints.put("Subscription_RazorPay_Complete", r -> {
            JsonObject user = r.user();
            String payment = r.need("razorpay_payment_id", "paymentId", "txnId", "orderId");
            JsonObject order = findOrNull("orders", "orderId", r.get("orderId", "order_id"));
            JsonObject plan = order != null ? order : find("plans", "bundleId", r.need("bundleId", "bundleid"));
            JsonObject answer = new JsonObject();
            if (!paid.contains(payment)) {
                answer.addProperty("status", 402);
                answer.addProperty("message", "Payment not received (payment stand-in: unpaid unless a test marks it paid)");
                return answer;
            }
            plan = purchase(r, user, plan, payment);
            answer.addProperty("status", 200);
            answer.addProperty("message", "Subscribed to " + text(plan, "name"));
            return answer;
        });
        endpoints.put("GetTransactionDetailsAfterPayment", r -> {
            String userId = r.userId();
            String payment = r.need("razorpay_payment_id", "paymentId", "txnId", "orderId");
            JsonObject purchase = findOrNull("purchases", "paymentId", payment);
            JsonObject card = new JsonObject();
            boolean done = purchase != null && userId.equals(text(purchase, "userId"));
            card.addProperty("success", done);
            if (done && purchase.has("giftCode")) {
                card.addProperty("gift", true);
                for (String key : new String[] {"recipient", "email", "phone", "giftCode"}) card.add(key, purchase.get(key));
                card.addProperty("link", store.get("shareUrl").getAsString() + text(purchase, "giftCode"));
            }
            card.addProperty("status", done ? "success" : "failed");
            card.addProperty("statusTitle", done ? "Payment successful" : "Payment not received");
            card.addProperty("statusMessage", done ? "Your plan is active" : "Payment stand-in: unpaid unless a test marks it paid");
            if (done) {
                JsonObject plan = find("plans", "bundleId", text(purchase, "bundleId"));
                card.add("bundleTitle", plan.get("name"));
                card.add("userData", user(userId));
                card.add("bundleIcon", plan.get("image"));
            }
            return card;
        });
        endpoints.put("GetMyPurchasedbundles", r -> {
            JsonObject answer = new JsonObject();
            JsonArray purchases = new JsonArray();
            JsonArray categories = new JsonArray();
            for (JsonElement p : where("purchases", "userId", r.userId())) {
                JsonObject plan = find("plans", "bundleId", text(p.getAsJsonObject(), "bundleId"));
                JsonObject category = new JsonObject();
                category.add("catId", plan.get("catId"));
                category.add("catName", find("categories", "id", text(plan, "catId")).get("name"));
                if (!categories.contains(category)) categories.add(category);
                JsonObject purchase = category.deepCopy();
                purchase.add("bundleId", plan.get("bundleId"));
                purchase.addProperty("course", false);
                purchases.add(purchase);
                answer.add("bundleId", plan.get("bundleId"));
                answer.add("bundleName", plan.get("name"));
            }
            answer.add("categories", categories);
            answer.add("purchases", purchases);
            return answer;
        });
        endpoints.put("GetMyPurchasesCourses", r -> {
            String catId = r.get("selectedcatId");
            JsonArray courses = new JsonArray();
            for (JsonElement p : where("purchases", "userId", r.userId())) {
                JsonObject plan = find("plans", "bundleId", text(p.getAsJsonObject(), "bundleId"));
                if (catId.isEmpty() || catId.equals(text(plan, "catId"))) {
                    for (JsonElement c : coursesOf(plan)) if (!courses.contains(c)) courses.add(c);
                }
            }
            // My purchases counts its pages from 1.
            int from = (Math.max(r.number("pageNumber", 1), 1) - 1) * PAGE;
            JsonArray items = new JsonArray();
            for (int i = from; i < Math.min(courses.size(), from + PAGE); i++) items.add(courses.get(i));
            JsonObject page = new JsonObject();
            page.add("courseList", items);
            page.addProperty("hasMore", from + PAGE < courses.size());
            return page;
        });
        endpoints.put("GetBuyTogetherBundles", r -> {
            JsonArray bought = new JsonArray();
            for (JsonElement p : where("purchases", "userId", r.userId())) bought.add(p.getAsJsonObject().get("bundleId"));
            JsonArray data = new JsonArray();
            for (JsonElement e : list("plans")) {
                JsonObject plan = e.getAsJsonObject();
                if (bought.contains(plan.get("bundleId"))) continue;
                JsonObject bundle = new JsonObject();
                bundle.add("bundleId", plan.get("bundleId"));
                bundle.add("bundleName", plan.get("name"));
                bundle.add("catId", plan.get("catId"));
                bundle.add("catName", find("categories", "id", text(plan, "catId")).get("name"));
                data.add(bundle);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        });
    }

    /**
     * An order for a plan, priced here: the plan's price less the coupon's percent, in the requested
     * currency at its rate. A gift order also keeps its recipient.
     */
    private JsonObject order(Request r, String gateway) {
        r.user();
        JsonObject plan = find("plans", "bundleId", r.need("bundleId", "bundleid"));
        int discount = r.get("couponCode").isEmpty() ? 0 : number(find("coupons", "code", r.get("couponCode")), "discountPercent");
        String currency = r.get("currencyType").isEmpty() ? text(plan, "currencyType") : r.get("currencyType");
        double rate = find("currencies", "currencybigN", currency).get("rate").getAsDouble();
        JsonObject order = record(r, "orders", "recipient", "email", "phone");
        order.addProperty("orderId", "order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14));
        order.add("bundleId", plan.get("bundleId"));
        order.addProperty("gateway", gateway);
        order.addProperty("currencyType", currency);
        double price = Math.round(plan.get("price").getAsDouble() * (100 - discount)) / 100.0;
        double money = Math.min(money(r), price);
        order.addProperty("emoneyApplied", money);
        order.addProperty("amount", String.format(Locale.US, "%.2f", (price - money) * rate));
        return order;
    }

    /** The user's money (eMoneyBalance) that a request with apply_emoney spends; 0 without. */
    private double money(Request r) {
        JsonObject user = r.user();
        return "1".equals(r.get("apply_emoney")) && user.has("eMoneyBalance") ? user.get("eMoneyBalance").getAsDouble() : 0;
    }

    /** Records a paid purchase: a gift gets a code for its recipient, else the buyer's plan starts. */
    private JsonObject purchase(Request r, JsonObject user, JsonObject orderOrPlan, String payment) {
        JsonObject plan = find("plans", "bundleId", text(orderOrPlan, "bundleId"));
        JsonObject purchase = record(r, "purchases");
        purchase.add("bundleId", plan.get("bundleId"));
        purchase.addProperty("paymentId", payment);
        // The user's money applied to the order is spent with it, once.
        JsonElement spent = orderOrPlan.remove("emoneyApplied");
        if (spent != null && spent.getAsDouble() > 0) user.addProperty("eMoneyBalance", user.get("eMoneyBalance").getAsDouble() - spent.getAsDouble());
        if (orderOrPlan.has("recipient")) {
            for (String key : new String[] {"recipient", "email", "phone"}) purchase.add(key, orderOrPlan.get(key));
            purchase.addProperty("giftCode", "GIFT" + Integer.toString(1000 + random.nextInt(9000)));
            return plan;
        }
        JsonArray catIds = user.getAsJsonArray("catIds");
        if (!catIds.contains(plan.get("catId"))) catIds.add(plan.get("catId"));
        JsonObject subscription = new JsonObject();
        subscription.addProperty("id", payment);
        subscription.add("catId", plan.get("catId"));
        subscription.addProperty("courseId", "0");
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, number(plan, "months"));
        subscription.addProperty("endDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(end.getTime()));
        subscription.addProperty("isInfinity", bool(plan, "isInfinity"));
        array(user, "subscriptions").add(subscription);
        JsonObject bundleId = new JsonObject();
        bundleId.add("bundleId", plan.get("bundleId"));
        array(user, "bundleIds").add(bundleId);
        return plan;
    }

    // ---- contents, visits, views and lists ----

    private void contents() {
        endpoints.put("Content_v1_Details", r -> {
            JsonObject content = find("contents", "id", r.need("contentId", "ContentId", "conId", "id"));
            JsonObject view = record(r, "views");
            view.add("contentId", content.get("id"));
            // With its course's price and the categories the course is sold under, for the app's lock.
            JsonObject details = content.deepCopy();
            JsonObject course = findOrNull("courses", "courseId", text(content, "courseId"));
            if (course == null) return details;
            details.add("coursePrice", course.get("price"));
            JsonArray catIds = new JsonArray();
            for (JsonObject cat = findOrNull("categories", "id", text(course, "catId")); cat != null;
                 cat = cat.has("parentId") ? findOrNull("categories", "id", text(cat, "parentId")) : null) catIds.add(cat.get("id"));
            details.add("catIds", catIds);
            return details;
        });
        endpoints.put("GetContentExtraDetails", r -> {
            String userId = r.userId();
            JsonObject content = find("contents", "id", r.need("contentId", "ContentId", "conId", "id"));
            JsonObject extra = new JsonObject();
            extra.add("courseId", content.get("courseId"));
            extra.addProperty("contentId", text(content, "id"));
            extra.addProperty("viewCount", where("views", "contentId", text(content, "id")).size());
            int seconds = 0;
            for (JsonElement t : where("timeSpent", "contentId", text(content, "id"))) {
                if (userId.equals(text(t.getAsJsonObject(), "userId"))) seconds += number(t.getAsJsonObject(), "timeSpent");
            }
            extra.addProperty("timeSpent", seconds);
            extra.addProperty("saved", saved(userId, text(content, "id")));
            // The chapter the content is read in: its course, the course's title and practice tests.
            JsonObject course = find("courses", "courseId", text(content, "courseId"));
            extra.add("chapterId", course.get("courseId"));
            extra.add("subCouName", course.get("title"));
            extra.addProperty("testCount", where("tests", "courseId", text(course, "courseId")).size());
            return extra;
        });
        endpoints.put("GetCourseNextContent", r -> {
            r.user();
            JsonArray contents = where("contents", "courseId", r.need("courseId", "CourseId"));
            String after = r.get("contentId", "ContentId");
            JsonArray next = new JsonArray();
            boolean passed = after.isEmpty();
            for (JsonElement c : contents) {
                if (passed) {
                    // Each with its type, as the course's content list gives it.
                    JsonObject item = c.getAsJsonObject().deepCopy();
                    item.addProperty("contentType", typeOf(item));
                    JsonObject course = findOrNull("courses", "courseId", text(item, "courseId"));
                    if (course != null) item.add("coursePrice", course.get("price"));
                    next.add(item);
                }
                if (after.equals(text(c.getAsJsonObject(), "id"))) passed = true;
            }
            return next;
        });
        endpoints.put("SaveTimeSpent", r -> {
            JsonObject spent = record(r, "timeSpent", "contentId");
            spent.addProperty("timeSpent", r.number("timeSpent", 0));
            return status(200, "Saved");
        });
        endpoints.put("SaveCourseScreenVisit", r -> {
            find("courses", "courseId", r.need("courseId"));
            record(r, "visits", "courseId", "sourceType", "sourceId", "sourceUrl");
            return status(200, "Saved");
        });
        endpoints.put("SaveSubcourseVisit", r -> {
            record(r, "visits", "courseId", "subCourseId", "sourceUrl");
            return status(200, "Saved");
        });
        endpoints.put("GetCertificateDownloadLink", r -> {
            String userId = r.userId();
            JsonObject course = find("courses", "courseId", r.need("courseId"));
            for (JsonElement c : where("contents", "courseId", text(course, "courseId"))) {
                if (!viewed(userId, text(c.getAsJsonObject(), "id"))) {
                    throw new Refusal(409, "Finish every content of the course to get its certificate");
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("message", store.get("certificateUrl").getAsString() + text(course, "courseId") + "/" + userId);
            return answer;
        });
        endpoints.put("GetViewedContent", r -> {
            String userId = r.userId();
            JsonArray contents = new JsonArray();
            for (JsonElement v : where("views", "userId", userId)) {
                JsonObject content = find("contents", "id", text(v.getAsJsonObject(), "contentId"));
                contents.remove(content);
                contents.add(content);
            }
            return page(r, "content", contents, "Viewed content");
        });
        endpoints.put("UpdateCourseRating", r -> {
            find("courses", "courseId", r.need("courseId"));
            JsonObject rating = record(r, "ratings", "courseId", "message");
            rating.addProperty("rating", Float.parseFloat(r.need("rating")));
            return status(200, "Thank you for rating");
        });
        endpoints.put("GetRatedContent", r -> {
            JsonArray courses = new JsonArray();
            for (JsonElement rating : where("ratings", "userId", r.userId())) {
                courses.add(find("courses", "courseId", text(rating.getAsJsonObject(), "courseId")));
            }
            return page(r, "content", courses, "Rated content");
        });
        endpoints.put("AddToUsersSavedList", r -> {
            String userId = r.userId();
            // A content or a discussion question.
            String contentId = r.need("contentId", "id");
            if (saved(userId, contentId)) {
                for (JsonElement s : where("savedList", "userId", userId)) {
                    if (contentId.equals(text(s.getAsJsonObject(), "contentId"))) list("savedList").remove(s);
                }
                return status(200, "Removed from your saved list");
            }
            record(r, "savedList").addProperty("contentId", contentId);
            return status(200, "Added to your saved list");
        });
    }

    // ---- a course's page: its details, the study plan and its schedule ----

    private void coursePages() {
        endpoints.put("GetCourseDetails", r -> {
            String userId = r.userId();
            JsonObject course = find("courses", "courseId", r.need("courseId"));
            String courseId = text(course, "courseId");
            JsonArray entries = new JsonArray();
            for (JsonElement id : array(course.deepCopy(), "subCourseIds")) entries.add(find("courses", "courseId", id.getAsString()));
            JsonObject progress = new JsonObject();
            int docs = 0, viewedDocs = 0, tests = 0, attempted = 0;
            float score = 0;
            for (JsonElement e : where("contents", "courseId", courseId)) {
                JsonObject content = e.getAsJsonObject();
                boolean seen = viewed(userId, text(content, "id"));
                entries.add(entry(text(content, "id"), text(content, "title"), typeOf(content), seen));
                docs++;
                if (seen) viewedDocs++;
            }
            for (JsonElement e : where("tests", "courseId", courseId)) {
                JsonObject test = e.getAsJsonObject();
                JsonArray attempts = attemptsOf(userId, text(test, "quizId"));
                entries.add(entry(text(test, "quizId"), text(test, "testName"), "test", attempts.size() > 0));
                tests++;
                if (attempts.size() > 0) {
                    attempted++;
                    score += number(attempts.get(attempts.size() - 1).getAsJsonObject(), "score");
                }
            }
            progress.addProperty("docCount", docs);
            progress.addProperty("viewedDocCount", viewedDocs);
            progress.addProperty("testCount", tests);
            progress.addProperty("attemptedTestCount", attempted);
            progress.addProperty("attemptedScore", score);
            JsonObject answer = new JsonObject();
            answer.add("course", course);
            answer.add("courses", entries);
            answer.add("progress", progress);
            return answer;
        });
        endpoints.put("SaveStudyPlan", r -> {
            String userId = r.userId();
            String courseId = find("courses", "courseId", r.need("courseId")).get("courseId").getAsString();
            String endDate = r.need("endDate");
            if (!endDate.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Refusal(400, "endDate must be yyyy-MM-dd");
            JsonObject plan = planOf(userId, courseId);
            if (plan == null) {
                plan = record(r, "studyPlans", "courseId");
                plan.addProperty("days", 7);
            }
            plan.addProperty("endDate", endDate);
            return schedule(userId, plan);
        });
        endpoints.put("UpdateCourseSchedule", r -> {
            String userId = r.userId();
            JsonObject plan = planOf(userId, r.need("courseId"));
            if (plan == null) throw new Refusal(404, "Set a study plan for this course first");
            int days = r.number("days", 0);
            if (days < 1 || days > 7) throw new Refusal(400, "days must be 1 to 7");
            plan.addProperty("days", days);
            return schedule(userId, plan);
        });
    }

    private static JsonObject entry(String id, String title, String type, boolean done) {
        JsonObject entry = new JsonObject();
        entry.addProperty("courseId", id);
        entry.addProperty("title", title);
        entry.addProperty("courseType", type);
        entry.addProperty("read", done);
        return entry;
    }

    private JsonObject planOf(String userId, String courseId) {
        for (JsonElement p : where("studyPlans", "userId", userId)) {
            if (courseId.equals(text(p.getAsJsonObject(), "courseId"))) return p.getAsJsonObject();
        }
        return null;
    }

    /** How much a day the plan asks: what is left of the course spread over its study days until the end date. */
    private JsonObject schedule(String userId, JsonObject plan) {
        String courseId = text(plan, "courseId");
        int left = 0;
        for (JsonElement c : where("contents", "courseId", courseId)) if (!viewed(userId, text(c.getAsJsonObject(), "id"))) left++;
        for (JsonElement t : where("tests", "courseId", courseId)) if (attemptsOf(userId, text(t.getAsJsonObject(), "quizId")).size() == 0) left++;
        long days;
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text(plan, "endDate"));
            days = Math.max(1, (end.getTime() - System.currentTimeMillis()) / 86400000L + 1);
        } catch (java.text.ParseException e) {
            throw new Refusal(400, "endDate must be yyyy-MM-dd");
        }
        long studyDays = Math.max(1, days * number(plan, "days") / 7);
        JsonObject answer = new JsonObject();
        answer.addProperty("message", String.format(Locale.US, "Study %d a day, %d days a week, to finish by %s",
                (left + studyDays - 1) / studyDays, number(plan, "days"), text(plan, "endDate")));
        return answer;
    }

    // ---- home: streaks, banners, notifications, forum and AI ----

    private void home() {
        endpoints.put("SaveStreakData", r -> {
            JsonObject day = record(r, "streaks");
            day.addProperty("date", r.need("date"));
            day.addProperty("readTime", r.get("readtime"));
            day.addProperty("streakcount", r.get("streakcount"));
            day.addProperty("totallearningdays", r.get("totaldays"));
            day.addProperty("lastUpdated", now());
            return status(200, "Saved");
        });
        endpoints.put("GetLastStreakData", r -> {
            JsonArray days = where("streaks", "userId", r.userId());
            JsonObject last = days.size() == 0 ? new JsonObject() : days.get(days.size() - 1).getAsJsonObject();
            SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar day = Calendar.getInstance();
            if (dates.format(day.getTime()).equals(text(last, "date"))) return last;
            // No study yet today (the app keeps the answer as today's): its time is 0, and the
            // streak goes on from yesterday's day, broken after a day without one.
            day.add(Calendar.DAY_OF_MONTH, -1);
            JsonObject none = new JsonObject();
            none.addProperty("streakcount", dates.format(day.getTime()).equals(text(last, "date")) ? text(last, "streakcount") : "0");
            none.addProperty("totallearningdays", last.has("totallearningdays") ? text(last, "totallearningdays") : "0");
            none.addProperty("readTime", "0");
            return none;
        });
        endpoints.put("LearntabBanner_data", r -> {
            JsonArray catIds = r.user().getAsJsonArray("catIds");
            JsonArray banners = new JsonArray();
            for (JsonElement b : list("banners")) {
                JsonObject banner = b.getAsJsonObject();
                if (!banner.has("catId") || catIds.contains(banner.get("catId"))) banners.add(banner);
            }
            JsonObject answer = new JsonObject();
            answer.add("banners", banners);
            answer.add("examInfo", store.get("examInfo"));
            return answer;
        });
        endpoints.put("SaveNotificationClick", r -> {
            record(r, "notificationClicks", "title", "description", "url", "imageLink", "notificationType",
                    "notificationTypeName", "receivedDateTime");
            return status(200, "Saved");
        });
        AiAnswers.register(this);
        endpoints.put("UserProfile_TimeLine_Pagination", r -> {
            String self = r.userId();
            String userId = r.get("UserId", "userId", "userid").isEmpty() ? self : r.get("UserId", "userId", "userid");
            return page(r, "feeds", where("posts", "userId", userId), "Timeline");
        });
        endpoints.put("ForumPostAnswer", r -> {
            r.user();
            // The question's post, found by its text and its forum (chat group), keeps its answers.
            JsonObject post = null;
            for (JsonElement p : where("posts", "Post", r.need("Post"))) {
                if (text(p.getAsJsonObject(), "ChatForumCategoryId").equals(r.get("ChatForumCategoryId"))) post = p.getAsJsonObject();
            }
            if (post == null) throw new Refusal(404, "No such question in this forum");
            array(post, "answers").add(r.need("Answer"));
            return status(200, "Answer saved");
        });
    }

    // ---- the Learn tab: enrolled courses, partner courses, weak topics, checklist, streak days ----

    private void learnTab() {
        endpoints.put("GetCourseEnrolled", r -> {
            JsonArray catIds = r.user().getAsJsonArray("catIds");
            JsonObject answer = new JsonObject();
            JsonArray courses = new JsonArray();
            JsonArray interests = new JsonArray();
            for (JsonElement id : catIds) {
                for (JsonElement c : coursesUnder(id.getAsString())) courses.add(withCategories(c.getAsJsonObject()));
                JsonObject cat = find("categories", "id", id.getAsString());
                JsonObject interest = new JsonObject();
                interest.add("catId", cat.get("id"));
                interest.add("catName", cat.get("name"));
                interests.add(interest);
            }
            answer.add("courses", courses);
            answer.add("userCategoriesOfInterest", interests);
            if (interests.size() > 0) {
                answer.add("catId", interests.get(0).getAsJsonObject().get("catId"));
                answer.add("catName", interests.get(0).getAsJsonObject().get("catName"));
            }
            return answer;
        });
        endpoints.put("GetCatCoursesForUser", r -> {
            r.user();
            return coursesUnder(r.need("catId"));
        });
        endpoints.put("GetCategoriesCoursesList", r -> {
            r.user();
            JsonArray paid = new JsonArray();
            for (String catId : r.need("CategoryIds").split(",")) {
                for (JsonElement c : coursesUnder(catId.trim())) {
                    if (c.getAsJsonObject().get("price").getAsDouble() > 0) paid.add(c);
                }
            }
            return paid;
        });
        endpoints.put("GetOfflineNotifications", r -> {
            r.user();
            JsonObject answer = new JsonObject();
            answer.add("notifications", list("offlineNotifications"));
            return answer;
        });
        endpoints.put("GetStreakDataForDates", r -> {
            String from = r.need("startDate");
            String to = r.need("endDate");
            JsonArray days = new JsonArray();
            for (JsonElement d : where("streaks", "userId", r.userId())) {
                String date = text(d.getAsJsonObject(), "date");
                if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                    JsonObject day = new JsonObject();
                    day.addProperty("timeSpent", text(d.getAsJsonObject(), "readTime"));
                    days.add(day);
                }
            }
            return days;
        });
        endpoints.put("GetWeakTopicTest", r -> {
            Map<String, Integer> tests = new HashMap<>();
            Map<String, Integer> topics = new HashMap<>();
            for (JsonElement a : where("attempts", "userId", r.userId())) {
                JsonObject test = find("tests", "quizId", text(a.getAsJsonObject(), "quizId"));
                int wrong = number(a.getAsJsonObject(), "incorrect");
                tests.merge(text(test, "quizId"), wrong, Integer::sum);
                topics.merge(text(test, "chapterName"), wrong, Integer::sum);
            }
            JsonObject answer = new JsonObject();
            answer.add("tests", weak(tests));
            answer.add("topics", weak(topics));
            return answer;
        });
        endpoints.put("GetStartedBlock", r -> {
            String userId = r.userId();
            String[] steps = {"user_activation_read_doc", "user_activation_attempt_test", "user_activation_watch_video",
                    "user_activation_course", "user_activation_explore_course"};
            // The app's step types: 1 document, 2 test, 3 video, 4 course, 6 explore courses.
            int[] types = {1, 2, 3, 4, 6};
            boolean[] done = {!where("views", "userId", userId).isEmpty(), !where("attempts", "userId", userId).isEmpty(),
                    false, !where("visits", "userId", userId).isEmpty(), r.user().getAsJsonArray("catIds").size() > 0};
            JsonArray block = new JsonArray();
            for (int i = 0; i < steps.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("type", types[i]);
                item.addProperty("index", i);
                item.addProperty("prefKey", steps[i]);
                item.addProperty("completed", done[i]);
                block.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("blockdata", block);
            answer.add("tutorialvideos", new JsonArray());
            return answer;
        });
        endpoints.put("GetPayUBizData", r -> {
            r.user();
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "PayU payments are a stand-in here: no payment hashes are issued.");
            return answer;
        });
    }

    /**
     * A copy of [course] that names its categories as the app filters by them: its category, under
     * its parent category when it has one.
     */
    private JsonObject withCategories(JsonObject course) {
        JsonObject copy = course.deepCopy();
        JsonObject cat = find("categories", "id", text(course, "catId"));
        JsonObject named = new JsonObject();
        named.add("name", cat.get("name"));
        named.add("subCategories", new JsonArray());
        JsonArray categories = new JsonArray();
        if (cat.has("parentId")) {
            JsonObject parent = new JsonObject();
            parent.add("name", find("categories", "id", text(cat, "parentId")).get("name"));
            JsonArray subs = new JsonArray();
            subs.add(named);
            parent.add("subCategories", subs);
            categories.add(parent);
        } else {
            categories.add(named);
        }
        copy.add("categories", categories);
        return copy;
    }

    /** The courses of a category and of its sub-categories. */
    private JsonArray coursesUnder(String catId) {
        JsonArray courses = where("courses", "catId", catId);
        for (JsonElement sub : where("categories", "parentId", catId)) {
            for (JsonElement c : where("courses", "catId", text(sub.getAsJsonObject(), "id"))) courses.add(c);
        }
        return courses;
    }

    /** Ids with their wrong-answer counts, as the weak-topics list gives them. */
    private static JsonArray weak(Map<String, Integer> wrong) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : wrong.entrySet()) {
            if (e.getValue() == 0) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", e.getKey());
            item.addProperty("inCorrect", e.getValue());
            list.add(item);
        }
        return list;
    }

    // ---- profiles: another user's counts, courses and uploads; follow and block; own profile ----

    private void profiles() {
        endpoints.put("GetCommonCounts", r -> {
            String self = r.userId();
            String userId = text(user(r.need("UserId")), "userId");
            JsonObject answer = new JsonObject();
            answer.addProperty("followers", where("follows", "followeeId", userId).size());
            answer.addProperty("following", where("follows", "userId", userId).size());
            answer.addProperty("courses", where("courses", "createdBy", userId).size());
            answer.addProperty("isFollowing", relation("follows", self, userId) != null);
            answer.addProperty("isBlocked", relation("blocks", self, userId) != null);
            return answer;
        });
        endpoints.put("GetCreatedCourses", r -> {
            r.user();
            return where("courses", "createdBy", text(user(r.need("UserId")), "userId"));
        });
        endpoints.put("GetTeacherUploadedData", r -> {
            r.user();
            String userId = text(user(r.need("userId")), "userId");
            JsonArray uploaded = new JsonArray();
            for (JsonElement c : where("contents", "uploadedBy", userId)) uploaded.add(asDiscussContent(c.getAsJsonObject()));
            JsonArray rated = new JsonArray();
            for (JsonElement e : where("ratings", "userId", userId)) {
                JsonObject rating = e.getAsJsonObject();
                if (rating.has("contentId") && rating.get("rating").getAsFloat() >= 5) {
                    rated.add(asDiscussContent(find("contents", "id", text(rating, "contentId"))));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("uploaded", uploaded);
            answer.add("rated", rated);
            return answer;
        });
        endpoints.put("FollowUnFollow", r -> {
            String self = r.userId();
            String userId = text(user(r.need("PeopleUserId")), "userId");
            if (self.equals(userId)) throw new Refusal(400, "You cannot follow yourself");
            if (relation("blocks", self, userId) != null || relation("blocks", userId, self) != null) {
                throw new Refusal(403, "You cannot follow this user");
            }
            JsonObject follow = relation("follows", self, userId);
            if (follow != null) {
                list("follows").remove(follow);
                return status(200, "Unfollowed");
            }
            record(r, "follows").addProperty("followeeId", userId);
            return status(200, "Following");
        });
        endpoints.put("BlockUser", r -> {
            String self = r.userId();
            String userId = text(user(r.need("RecieverId")), "userId");
            if (self.equals(userId)) throw new Refusal(400, "You cannot block yourself");
            if (relation("blocks", self, userId) == null) record(r, "blocks").addProperty("followeeId", userId);
            // Blocking ends the follows both ways.
            list("follows").remove(relation("follows", self, userId));
            list("follows").remove(relation("follows", userId, self));
            return status(200, "Blocked");
        });
        endpoints.put("UnBlockUser", r -> {
            JsonObject block = relation("blocks", r.userId(), text(user(r.need("RecieverId")), "userId"));
            if (block == null) throw new Refusal(404, "This user is not blocked");
            list("blocks").remove(block);
            return status(200, "Unblocked");
        });
        endpoints.put("UpdateUserProfile", r -> {
            JsonObject user = r.user();
            String name = r.need("name");
            user.addProperty("name", name);
            user.addProperty("location", r.get("location"));
            JsonObject answer = user.deepCopy();
            answer.addProperty("token", r.get("token"));
            return answer;
        });
        endpoints.put("GetLocation", r -> {
            r.user();
            double lat = Double.parseDouble(r.need("latitude"));
            double lng = Double.parseDouble(r.need("longitude"));
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement e : list("places")) {
                JsonObject place = e.getAsJsonObject();
                double dLat = place.get("lat").getAsDouble() - lat;
                double dLng = (place.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
                double distance = dLat * dLat + dLng * dLng;
                if (distance < best) {
                    best = distance;
                    nearest = place;
                }
            }
            if (nearest == null) throw new Refusal(404, "No place is known near you");
            return status(200, nearest.get("name").getAsString());
        });
    }

    /** The record of [collection] (follows, blocks) from user [from] to user [to], or null. */
    private JsonObject relation(String collection, String from, String to) {
        for (JsonElement e : where(collection, "userId", from)) {
            if (to.equals(text(e.getAsJsonObject(), "followeeId"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A content as a discuss-feed item. */
    private static JsonObject asDiscussContent(JsonObject content) {
        JsonObject item = new JsonObject();
        item.add("conId", content.get("id"));
        item.addProperty("contentType", text(content, "contentUrl").endsWith(".mp4") ? "v" : "t");
        item.add("title", content.get("title"));
        item.addProperty("iconLink", text(content, "icon"));
        return item;
    }

    // ---- helpers ----

    /** A record of one field. */
    private static JsonObject named(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /** Whether one of the fields holds the (lower-case) query, within course courseId when one is given. */
    private static boolean matches(JsonObject o, String query, String courseId, String... fields) {
        if (!courseId.isEmpty() && !courseId.equals(text(o, "courseId"))) return false;
        for (String field : fields) {
            if (text(o, field).toLowerCase(Locale.US).contains(query)) return true;
        }
        return false;
    }

    private JsonObject status(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", code);
        answer.addProperty("message", message);
        return answer;
    }

    /** Adds a record of the user's request to a collection, with the named fields copied. */
    JsonObject record(Request r, String collection, String... keys) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", r.userId());
        for (String key : keys) {
            if (r.fields.containsKey(key)) record.addProperty(key, r.fields.get(key));
        }
        record.addProperty("date", now());
        list(collection).add(record);
        return record;
    }

    private JsonObject page(Request r, String field, JsonArray all, String message) {
        int page = Math.max(r.number("page", r.number("pageNumber", 0)), 0);
        JsonArray items = new JsonArray();
        for (int i = page * PAGE; i < Math.min(all.size(), (page + 1) * PAGE); i++) items.add(all.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        answer.addProperty("totalCount", all.size());
        answer.add(field, items);
        return answer;
    }

    private JsonObject user(String userId) {
        return find("users", "userId", userId);
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private JsonArray coursesOf(JsonObject plan) {
        JsonArray courses = new JsonArray();
        for (JsonElement id : plan.getAsJsonArray("courseIds")) courses.add(find("courses", "courseId", id.getAsString()));
        return courses;
    }

    /** The test a request's quizId names; a chapter's practice test is named by the chapter id. */
    private JsonObject testOf(Request r) {
        JsonObject test = findOrNull("tests", "parentSubCourseId", r.need("quizId"));
        return test != null ? test : find("tests", "quizId", r.need("quizId"));
    }

    /** The user's last attempt of the test a request names; null before one is started. */
    private JsonObject lastAttempt(Request r) {
        JsonArray attempts = attemptsOf(r.userId(), text(testOf(r), "quizId"));
        return attempts.size() == 0 ? null : attempts.get(attempts.size() - 1).getAsJsonObject();
    }

    private JsonArray attemptsOf(String userId, String quizId) {
        JsonArray attempts = new JsonArray();
        for (JsonElement a : where("attempts", "userId", userId)) {
            if (quizId.equals(text(a.getAsJsonObject(), "quizId"))) attempts.add(a);
        }
        return attempts;
    }

    private boolean viewed(String userId, String contentId) {
        for (JsonElement v : where("views", "userId", userId)) {
            if (contentId.equals(text(v.getAsJsonObject(), "contentId"))) return true;
        }
        return false;
    }

    private boolean saved(String userId, String contentId) {
        for (JsonElement s : where("savedList", "userId", userId)) {
            if (contentId.equals(text(s.getAsJsonObject(), "contentId"))) return true;
        }
        return false;
    }

    private JsonArray where(String collection, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list(collection)) {
            if (value.equals(text(e.getAsJsonObject(), key))) found.add(e);
        }
        return found;
    }

    private JsonObject findOrNull(String collection, String key, String value) {
        JsonArray found = where(collection, key, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    JsonObject find(String collection, String key, String value) {
        JsonObject found = findOrNull(collection, key, value);
        if (found == null) throw new Refusal(404, "No " + collection + " record with " + key + " " + value);
        return found;
    }

    /** A content's stored type; without one, an mp4 is a video ("v") and any other a document ("p"). */
    private static String typeOf(JsonObject content) {
        return content.has("contentType") ? text(content, "contentType") : text(content, "contentUrl").endsWith(".mp4") ? "v" : "p";
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int number(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}

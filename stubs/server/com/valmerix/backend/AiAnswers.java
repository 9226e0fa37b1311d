package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A plain stand-in for the app's AI answer service (ForumPostAi, GetSolutionAI), which is not
 * rebuilt: it generates no answer. A question is kept in the store as the user's forum post with a
 * note that no answer is generated; a solution request answers from the store's test of that quiz,
 * with the same note. Both answer {"code": 200, "object": ...} as the app reads them.
 */
final class AiAnswers {
    private AiAnswers() {
    }

    static void register(Backend backend) {
        backend.endpoints.put("ForumPostAi", r -> {
            String question = r.need("Post");
            JsonObject post = backend.record(r, "posts", "Post", "Tags", "forumType", "ChatForumCategoryId");
            post.addProperty("answer", "The AI answer service is a stand-in here: your question \"" + question
                    + "\" is saved in your timeline and no answer is generated.");
            return answer(post.get("answer"));
        });
        backend.endpoints.put("GetSolutionAI", r -> {
            r.user();
            JsonObject test = backend.find("tests", "quizId", r.need("quizId"));
            JsonObject data = new JsonObject();
            data.addProperty("questionId", r.need("questionId"));
            data.add("test", test.get("testName"));
            data.addProperty("solution", "The AI solution service is a stand-in here: no solution is generated.");
            JsonObject object = new JsonObject();
            object.add("Data", data);
            object.addProperty("Citation", "stand-in");
            return answer(object);
        });
    }

    private static JsonObject answer(JsonElement object) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("object", object);
        return answer;
    }
}

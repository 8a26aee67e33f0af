package com.jk.agg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.calnevel.stubs.StandInServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The ad-detail request end to end: controller, service, @SoaServiceClient beans and osoa's template,
 * to the stand-in server of stubs/ on the shipped sample data, whose ad sources each test sets.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AdDetailTest {
    static Path dataFile;

    @Autowired
    TestRestTemplate rest;

    @DynamicPropertySource
    static void standIn(DynamicPropertyRegistry registry) throws IOException {
        // The file starts empty; the server reads it only when a request arrives, and each getAd
        // fills it before posting.
        dataFile = Files.createTempFile("stand-in", ".json");
        HttpServer server = StandInServer.start(0, "/stand-in", dataFile);
        registry.add("stand-in.url", () -> "http://localhost:" + server.getAddress().getPort());
    }

    JSONObject getAd(Object query, int platform, int jumpWay, int refType, String items) throws IOException {
        // The path is resolved against the working directory, so it expects the stubs folder to
        // sit beside the module directory the test runs from.
        JSONObject data = JSON.parseObject(Files.readString(Paths.get("../stubs/stand-in-data.json")));
        data.put("adSources", List.of(Map.of("adCode", "neirongwenzhang", "pageCode", "HOME", "platform", platform,
                "selectionJumpWay", jumpWay, "refType", refType, "selectionWayItems", JSON.parse(items))));
        Files.writeString(dataFile, data.toJSONString());
        // The query map is sent as the JSON body of POST /ad/content/getAd, and the reply is read
        // as raw text before parsing.
        return JSON.parseObject(rest.postForObject("/ad/content/getAd", query, String.class));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "91 | {\"id\":1001}          | doctor     | $.doctor.serviceNum        | 320",
            "92 | {\"id\":2001}          | hospital   | $.hospital.distance        | 12955.67",
            "93 | {\"paperNo\":\"P-3001\"} | assessment | $.assessment.replyCount    | 1200",
            "94 | {\"questionId\":4001}  | question   | $.question.answerContent   | In moderation it is fine.",
            "95 | {\"id\":5001}          | article    | $.article.articleImage     | https://img.example/a.png"})
    void eachRefTypeGivesItsMaterial(int refType, String items, String type, String path, String expected) throws IOException {
        // Query id 1, platform 3 and jump way 1 are the settings under which a material is
        // expected.
        JSONObject material = getAd(Map.of("id", 1), 3, 1, refType, items);
        assertEquals(type, material.getString("advertisementType"));
        assertEquals(expected, String.valueOf(JSONPath.eval(material, path)));
    }

    @Test
    void noIdOrNoAdSourceGivesEmptyBody() throws IOException {
        // A query without an id gives an empty body, even though the source would match.
        assertNull(getAd(Map.of(), 3, 1, 91, "{\"id\":1001}"));
        // Platform 2 matches no ad source for the application's query, which also gives an empty
        // body.
        assertNull(getAd(Map.of("id", 1), 2, 1, 91, "{\"id\":1001}"));
    }

    @Test
    void otherJumpWayGivesMaterialWithNothingSet() throws IOException {
        // Jump way 2 with a valid doctor source gives a material with no fields set, serialised as
        // {}, not null.
        assertEquals("{}", getAd(Map.of("id", 1), 3, 2, 91, "{\"id\":1001}").toJSONString());
    }
}

/*
 * Stand-in server for the remote services that 002_agg calls and that can't be had here: the ad
 * service (ad-whale-web) and the doctor, hospital, gauge, answer and article services. It answers
 * POST <context path>/<interfaceName>/<method>, whose body is the JSON array of the call's args, from
 * a JSON data file read at each request. Settings (system properties): stand-in.port (8081),
 * stand-in.context-path (/stand-in), stand-in.data (stubs/stand-in-data.json).
 */
package com.calnevel.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Each request is routed by the last segment of its path and answered from the data file, which is
 * read again on every call, so edits to it show without a restart. Items are picked when their
 * value at an id path, compared as a string, is among the ids sent. Hospitals also get a
 * great-circle distance in km from the query's coordinates. An unknown method gets status 404, and
 * the server listens on localhost only.
 */
public class StandInServer {

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("stand-in.port", 8081), System.getProperty("stand-in.context-path", "/stand-in"),
                Paths.get(System.getProperty("stand-in.data", "stubs/stand-in-data.json")));
    }

    public static HttpServer start(int port, String contextPath, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(contextPath + "/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            JSONArray args = JSON.parseArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object answer = answer(path.substring(path.lastIndexOf('/') + 1), args, JSON.parseObject(Files.readString(dataFile)));
            byte[] body = JSON.toJSONBytes(answer);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static Object answer(String method, JSONArray args, JSONObject data) {
        switch (method) {
            case "getAdSourceListByParam":
                JSONObject query = args.getJSONObject(0).getJSONObject("data");
                List<JSONObject> sources = data.getJSONArray("adSources").toJavaList(JSONObject.class).stream()
                        .filter(source -> Stream.of("adCode", "pageCode", "platform")
                                .allMatch(key -> Objects.equals(query.getString(key), source.getString(key))))
                        .collect(Collectors.toList());
                return Map.of("code", "0", "data", sources);
            case "queryDoctorsByPartnerIds":
                return Map.of("data", select(data, "doctors", "partnerId", args.getJSONArray(0)));
            case "queryHospitalByIds":
                JSONObject at = args.getJSONObject(0);
                List<JSONObject> hospitals = select(data, "hospitals", "id", at.getJSONArray("orgIds"));
                hospitals.forEach(hospital -> hospital.put("distance", km(at.getDoubleValue("latitude"), at.getDoubleValue("longitude"),
                        hospital.getDoubleValue("latitude"), hospital.getDoubleValue("longitude"))));
                return Map.of("data", hospitals);
            case "queryGaugeByCodes":
                return Map.of("data", select(data, "papers", "paperNo", args.getJSONArray(0)));
            case "queryAnswerByIds":
                return Map.of("data", select(data, "answers", "answerInfo.questionId", args.getJSONArray(0)));
            case "queryArticleByIds":
                return Map.of("data", select(data, "articles", "articleInfo.id", args.getJSONArray(0)));
            default:
                return null;
        }
    }

    /**
     * The items of data[key] whose value at idPath is among the ids.
     */
    static List<JSONObject> select(JSONObject data, String key, String idPath, JSONArray ids) {
        List<String> wanted = ids.toJavaList(String.class);
        return data.getJSONArray(key).toJavaList(JSONObject.class).stream()
                .filter(item -> wanted.contains(String.valueOf(JSONPath.eval(item, "$." + idPath))))
                .collect(Collectors.toList());
    }

    /**
     * Great-circle distance in km, to two decimals.
     */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return Math.round(2 * 6371 * Math.asin(Math.sqrt(a)) * 100) / 100.0;
    }
}

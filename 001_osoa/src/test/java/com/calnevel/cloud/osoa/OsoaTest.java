/*
 * Spring Boot test that loads the full auto-configuration, with a local JDK HttpServer registered
 * as the single instance of service "svc" through the simple discovery client. It drives calls
 * both through an @SoaServiceClient bean and through RestClientUtils.invoke directly. The server
 * stores each request in lastCall and echoes it back as JSON, so assertions read the verb, path,
 * query and body the client really sent. For PUT and DELETE the result is null, so those cases
 * check lastCall after the call instead.
 */
package com.calnevel.cloud.osoa;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alibaba.fastjson.JSON;
import com.calnevel.cloud.osoa.autoconfigure.RestTemplateAutoConfiguration;
import com.calnevel.cloud.osoa.utils.RestClientUtils;
import com.odianyun.soa.client.annotation.SoaServiceClient;
import com.odianyun.soa.client.annotation.data.AnnotationArgumentConfig;
import com.odianyun.soa.client.annotation.data.AnnotationArgumentsConfig;
import com.odianyun.soa.client.annotation.data.AnnotationBaseConfig;
import com.odianyun.soa.client.annotation.data.AnnotationMethodConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.client.ResourceAccessException;

/**
 * osoa through its real auto-configuration, against an HTTP server on localhost that answers
 * {"call":"METHOD URI BODY"}, fails on ".../fail" and is slow on ".../slow".
 */
@SpringBootTest(classes = OsoaTest.App.class)
class OsoaTest {
    /**
     * Written on a server thread and read by the test after the call returns, as "METHOD URI
     * BODY"; the URI keeps its query string, and the body is empty for GET and DELETE.
     */
    static String lastCall;

    /**
     * The 300 ms class read timeout is shorter than the 800 ms sleep on /slow, so a call relying
     * on it fails, while a 3000 ms method timeout lets it finish.
     */
    @SoaServiceClient(name = "svc", interfaceName = "iface", timeout = 300)
    interface Svc {
        /**
         * Called with ([1,2], "x"), it is sent as the body [[1,2],"x"], and its name becomes the
         * last path segment.
         */
        Map<String, String> echo(List<Long> ids, String name);
    }

    @SpringBootConfiguration
    @EnableAutoConfiguration
    static class App {
    }

    /**
     * Runs before the context starts; port 0 lets the OS pick a free port, which is then read back
     * for the instance URI.
     */
    @DynamicPropertySource
    static void instances(DynamicPropertyRegistry registry) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A cached pool lets later requests be served while a timed-out /slow request is still
        // sleeping on its own thread.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Recorded before the sleep, so even a call that times out leaves its request in
            // lastCall.
            lastCall = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes());
            if (path.endsWith("/slow")) {
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // "/fail" answers 500 with the plain text "boom"; every other path answers 200 with
            // {"call": lastCall}, which decodes as a Map.
            byte[] body = (path.endsWith("/fail") ? "boom" : JSON.toJSONString(Map.of("call", lastCall))).getBytes();
            exchange.sendResponseHeaders(path.endsWith("/fail") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Registers this server as instance 0 of svc for the simple discovery client, and each
        // request path is expected to start with the "/ctx" context path set below.
        registry.add("spring.cloud.discovery.client.simple.instances.svc[0].uri", () -> "http://localhost:" + server.getAddress().getPort());
        registry.add("spring.cloud.discovery.client.simple.instances.svc[0].metadata.context-path", () -> "/ctx");
    }

    /**
     * Calls RestClientUtils.invoke as the proxy would, but with an explicit version, method path,
     * method timeout, argument names and HTTP verb; the base config comes from Svc, so its 300 ms
     * timeout is in play.
     */
    static Object invoke(String version, String path, Integer timeout, AnnotationArgumentsConfig arguments, RequestMethod requestMethod, Object... args) throws Exception {
        return RestClientUtils.invoke("svc", "iface", version, null, args, Map.class,
                new AnnotationMethodConfig(path, timeout), arguments, requestMethod,
                new AnnotationBaseConfig(Svc.class.getAnnotation(SoaServiceClient.class)));
    }

    @Test
    void soaServiceClientBeanCallsTheInstanceUnderItsContextPath(@Autowired Svc svc) {
        // Expected path: context path, then interfaceName, then method name; the args go as a JSON
        // array body.
        assertEquals("POST /ctx/iface/echo [[1,2],\"x\"]", svc.echo(List.of(1L, 2L), "x").get("call"));
    }

    @Test
    void invokeSendsEachMethodWithVersionOnlyWhenGiven() throws Exception {
        // A version of "v2" is inserted between the interface and the method path; "" (next line)
        // and null (the line after) add no version segment.
        assertEquals(Map.of("call", "POST /ctx/iface/v2/m [1,2]"), invoke("v2", "m", null, null, RequestMethod.POST, 1, 2));
        AnnotationArgumentsConfig names = new AnnotationArgumentsConfig(List.of(new AnnotationArgumentConfig("a"), new AnnotationArgumentConfig("b")));
        // With argument names and GET, the args become the query a=1&b=2, and the body is empty.
        assertEquals(Map.of("call", "GET /ctx/iface/m?a=1&b=2 "), invoke("", "m", null, names, RequestMethod.GET, 1, 2));
        // Values are URL-encoded, so "x&y=1" becomes x%26y%3D1 and stays a single value, and "{z}"
        // becomes %7Bz%7D.
        assertEquals(Map.of("call", "GET /ctx/iface/m?a=x%26y%3D1&b=%7Bz%7D "), invoke(null, "m", null, names, RequestMethod.GET, "x&y=1", "{z}"));
        // PUT still sends the args as a JSON body, but its result is null; the next assertion
        // shows the request was still made.
        assertNull(invoke(null, "m", null, null, RequestMethod.PUT, 1, 2));
        assertEquals("PUT /ctx/iface/m [1,2]", lastCall);
        assertNull(invoke(null, "m", null, null, RequestMethod.DELETE));
        assertEquals("DELETE /ctx/iface/m ", lastCall);
    }

    @Test
    void errorBodyComesBackAsText() throws Exception {
        // The 500 reply comes back as its body text "boom" rather than as an exception, even
        // though the declared type is Map.
        assertEquals("boom", invoke(null, "fail", null, null, RequestMethod.POST));
    }

    @Test
    void methodTimeoutWinsOverClassTimeout() throws Exception {
        assertThat(invoke(null, "slow", 3000, null, RequestMethod.POST)).isInstanceOf(Map.class);
        // With no method timeout, the 300 ms class timeout expires during the 800 ms sleep, and
        // the read failure surfaces as ResourceAccessException.
        assertThrows(ResourceAccessException.class, () -> invoke(null, "slow", null, null, RequestMethod.POST));
    }

    @Test
    void startupFailsWithoutLoadBalancerInterceptor() {
        // With only RestTemplateAutoConfiguration and no load-balancer beans, context startup must
        // fail with exactly this root cause message.
        new ApplicationContextRunner().withConfiguration(AutoConfigurations.of(RestTemplateAutoConfiguration.class))
                .run(context -> assertThat(context.getStartupFailure())
                        .hasRootCauseMessage("can not found any loadBalancerInterceptor in current spring context"));
    }
}

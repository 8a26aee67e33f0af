/*
 * Carries out a client method's remote call over HTTP with the load-balanced RestTemplate taken
 * from the Spring context. invoke builds the url from service id, interface name, optional version
 * and path, then sets a read timeout in DynamicTimeoutHttpRequestFactory.TimeoutContext. It
 * serializes the arguments and dispatches on the HTTP method. GET sends the arguments as a query
 * string, POST and PUT send the serialized text as the body, and DELETE sends no body. Any body
 * received goes to JsonCallSerializeUtils.decodeParams, except error bodies from POST and GET.
 */
package com.calnevel.cloud.osoa.utils;

import com.calnevel.cloud.osoa.config.Constant;
import com.calnevel.cloud.osoa.rest.DynamicTimeoutHttpRequestFactory;
import com.odianyun.soa.client.annotation.data.AnnotationArgumentConfig;
import com.odianyun.soa.client.annotation.data.AnnotationArgumentsConfig;
import com.odianyun.soa.client.annotation.data.AnnotationBaseConfig;
import com.odianyun.soa.client.annotation.data.AnnotationMethodConfig;
import com.odianyun.soa.cloud.constant.RestHeaderConstants;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriUtils;

public class RestClientUtils {

    public static Object invoke(String serviceId,
                                String interfaceName,
                                String serviceVersion,
                                Method method,
                                Object[] args,
                                Type genericReturnType,
                                AnnotationMethodConfig methodProxyConfig,
                                AnnotationArgumentsConfig argumentsConfig,
                                RequestMethod requestMethod,
                                AnnotationBaseConfig annotationBaseConfig) throws Exception {

        byte[] result = null;
        // The url is built before the try, so a failure here happens before any timeout is set and
        // needs no cleanup.
        String url = resolveUrl(methodProxyConfig.getPath(), serviceId, interfaceName, serviceVersion);

        try {
            // Looked up on every call through the springContextHolder bean, so that bean must be
            // registered before any proxied call runs.
            RestTemplate restTemplate = (RestTemplate) SpringContextHolder.getBean(Constant.Load_Balanced_Rest_Template);

            Integer methodTimeout = methodProxyConfig.getTimeout();
            Integer classTimeout = annotationBaseConfig.getSoaServiceClient().timeout();

            prepareTimeout(methodTimeout, classTimeout);

            // Serialized once for all branches, though only POST and PUT send this text; GET
            // builds its query from args and DELETE ignores it.
            String params = JsonCallSerializeUtils.encodeParams2String(args);
            switch (requestMethod) {
                case POST:
                    // args also act as positional URI variables, filling any {..} placeholders in
                    // the path, while params travels as the body with the default headers.
                    ResponseEntity<byte[]> responseEntity = restTemplate.postForEntity(url, new HttpEntity<>(params, RestHeaderConstants.DEFAULT_HEADER), byte[].class, args);
                    result = responseEntity.getBody();
                    HttpStatus statusCode = responseEntity.getStatusCode();
                    // error responses are returned as raw text instead of being decoded
                    if (statusCode.series().equals(HttpStatus.Series.SERVER_ERROR) || statusCode.series().equals(HttpStatus.Series.CLIENT_ERROR)) {
                        // A 4xx or 5xx reaches this point only if the error handler does not throw
                        // for it. A null body then fails the assert with IllegalArgumentException,
                        // and the bytes are read using the platform default charset.
                        Assert.notNull(result, "response body byte array \u4e0d\u80fd\u4e3anull");
                        return new String(result);
                    }
                    break;
                case PUT:
                    // put returns nothing, so result stays null and null is what decodeParams
                    // receives; DELETE behaves the same way.
                    restTemplate.put(url, params, args);
                    break;
                case GET:
                    // The query is added after the template is expanded, so its encoded values are
                    // neither expanded nor encoded again.
                    URI getUri = restTemplate.getUriTemplateHandler().expand(url, args);
                    String queryString = getQueryString(args, argumentsConfig);
                    if (!StringUtils.isEmpty(queryString)) {
                        // URI.create parses the joined text as is, which is why getQueryString
                        // must already have encoded each value.
                        getUri = URI.create(getUri + "?" + queryString);
                    }
                    ResponseEntity<byte[]> getEntity = restTemplate.getForEntity(getUri, byte[].class);
                    result = getEntity.getBody();
                    HttpStatus getStatus = getEntity.getStatusCode();
                    if (getStatus.series().equals(HttpStatus.Series.SERVER_ERROR) || getStatus.series().equals(HttpStatus.Series.CLIENT_ERROR)) {
                        Assert.notNull(result, "response body byte array \u4e0d\u80fd\u4e3anull");
                        return new String(result);
                    }
                    break;
                case DELETE:
                    restTemplate.delete(url, args);
                    break;
            }
            return JsonCallSerializeUtils.decodeParams(result, genericReturnType);
        } finally {
            // Runs on normal return, on the early return for an error status, and on any
            // exception, so the timeout from prepareTimeout never outlives this invoke.
            DynamicTimeoutHttpRequestFactory.TimeoutContext.remove();
        }
    }

    /**
     * Pairs the i-th configured name with args[i], URL-encoded; null becomes the text "null". A null
     * config, or one with no argument configs, yields an empty string and no "?". Example: names a,b
     * with args 1,2 give "a=1&b=2".
     */
    private static String getQueryString(Object[] args, AnnotationArgumentsConfig argumentsConfig) {
        if (null != argumentsConfig) {
            StringBuilder queryStringBuilder = new StringBuilder();

            List<AnnotationArgumentConfig> argumentConfigs = argumentsConfig.getArgumentConfigs();
            // Names and values are paired by position, so the argument config list must follow the
            // method's parameter order.
            for (int i = 0; i < argumentConfigs.size(); i++) {
                String requestParamName = argumentConfigs.get(i).getName();
                String requestParamValue = UriUtils.encode(String.valueOf(args[i]), StandardCharsets.UTF_8);

                if (i == 0) {
                    queryStringBuilder.append(requestParamName).append("=").append(requestParamValue);
                } else {
                    queryStringBuilder.append("&").append(requestParamName).append("=").append(requestParamValue);
                }
            }

            return queryStringBuilder.toString();
        }

        return "";
    }

    private static void prepareTimeout(Integer methodTimeout, Integer classTimeout) {
        // The method timeout wins only when positive, otherwise a positive class timeout is used,
        // otherwise nothing is set. Example: method 0 and class 3000 set 3000, while method 500
        // and class 3000 set 500.
        if (methodTimeout != null && methodTimeout > 0) {
            DynamicTimeoutHttpRequestFactory.TimeoutContext.setReadTimeout(methodTimeout);
        } else if (classTimeout > 0) {
            DynamicTimeoutHttpRequestFactory.TimeoutContext.setReadTimeout(classTimeout);
        }
    }

    /**
     * Builds serviceId/interfaceName/[serviceVersion/]path and resolves it to a request url.
     */
    private static String resolveUrl(String path, String serviceId, String interfaceName, String serviceVersion) {
        // Example: order, OrderService, 1.0 and path get build "order/OrderService/1.0/get"; a
        // blank version gives "order/OrderService/get" instead.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceId).append("/");
        urlBuilder.append(interfaceName).append("/");

        if (StringUtils.hasText(serviceVersion)) {
            urlBuilder.append(serviceVersion).append("/");
        }

        urlBuilder.append(path);

        return HttpPathUtils.requestUrl(urlBuilder.toString());
    }

}

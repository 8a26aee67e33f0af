// Stand-in for the outside SOA class of the same name (no registry serves it): only what this project uses.
package com.odianyun.soa.cloud.ribbon.transformer;

import java.net.URI;

import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.loadbalancer.LoadBalancerRequestTransformer;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.support.HttpRequestWrapper;
import org.springframework.util.StringUtils;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Puts the chosen instance's context path (metadata {@code context-path}) in front of the path of
 * a balanced request; a request to an instance without one is left as it is.
 */
public class ContextPathLoadBalancerRequestTransformer implements LoadBalancerRequestTransformer {

    @Override
    public HttpRequest transformRequest(HttpRequest request, ServiceInstance instance) {
        String contextPath = instance.getMetadata().get("context-path");
        if (!StringUtils.hasText(contextPath)) {
            return request;
        }
        URI uri = UriComponentsBuilder.fromUri(request.getURI())
                .replacePath(contextPath + request.getURI().getRawPath()).build(true).toUri();
        return new HttpRequestWrapper(request) {
            @Override
            public URI getURI() {
                return uri;
            }
        };
    }
}

/*
 * Builds the load-balanced RestTemplate that RestClientUtils fetches by name, along with two
 * supporting beans. The template gets a single load-balancer interceptor, chosen from those the
 * context provides. It also gets a DynamicTimeoutHttpRequestFactory, whose TimeoutContext
 * RestClientUtils fills before each call, and a CloudResponseErrorHandler. The @Import adds
 * SoaServiceClientRegistrar's registrations alongside these beans.
 */
package com.calnevel.cloud.osoa.autoconfigure;

import com.calnevel.cloud.osoa.config.Constant;
import com.calnevel.cloud.osoa.rest.CloudResponseErrorHandler;
import com.calnevel.cloud.osoa.rest.DynamicTimeoutHttpRequestFactory;
import com.calnevel.cloud.osoa.utils.SpringContextHolder;
import com.odianyun.soa.cloud.ribbon.transformer.ContextPathLoadBalancerRequestTransformer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.client.loadbalancer.LoadBalancerInterceptor;
import org.springframework.cloud.client.loadbalancer.LoadBalancerRequestTransformer;
import org.springframework.cloud.client.loadbalancer.RetryLoadBalancerInterceptor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.web.client.RestTemplate;

@Configuration
@Import(SoaServiceClientRegistrar.class)
public class RestTemplateAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(RestTemplateAutoConfiguration.class);

    /**
     * Registered under the same constant that RestClientUtils passes to
     * SpringContextHolder.getBean, so both sides stay matched if the name changes.
     */
    @Bean(Constant.Load_Balanced_Rest_Template)
    public RestTemplate restTemplate(@Autowired(required = false) LoadBalancerInterceptor loadBalancerInterceptor,
                                     @Autowired(required = false) RetryLoadBalancerInterceptor retryLoadBalancerInterceptor) {
        // The retry-capable interceptor is preferred and the plain one is used only when no retry
        // bean exists. Both parameters are optional injections, so when neither bean is present
        // startup fails here with IllegalStateException.
        ClientHttpRequestInterceptor interceptor = retryLoadBalancerInterceptor;
        if (interceptor == null) {
            log.warn("can not found retryLoadBalancerInterceptor in spring context , will use loadBalancerInterceptor");
            interceptor = loadBalancerInterceptor;
        }

        if (interceptor == null) {
            throw new IllegalStateException("can not found any loadBalancerInterceptor in current spring context");
        }

        RestTemplate restTemplate = new RestTemplate();
        // Only one interceptor is added, so retry and plain balancing never both wrap the same
        // request.
        restTemplate.getInterceptors().add(interceptor);
        restTemplate.setRequestFactory(new DynamicTimeoutHttpRequestFactory());
        restTemplate.setErrorHandler(new CloudResponseErrorHandler());
        return restTemplate;
    }

    @Bean
    public LoadBalancerRequestTransformer contextPathLoadBalancerRequestTransformer() {
        return new ContextPathLoadBalancerRequestTransformer();
    }

    /**
     * Lets RestClientUtils fetch the template by name.
     */
    @Bean
    public SpringContextHolder springContextHolder() {
        return new SpringContextHolder();
    }
}

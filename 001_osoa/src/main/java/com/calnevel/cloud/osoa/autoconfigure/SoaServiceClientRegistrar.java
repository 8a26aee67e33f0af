/*
 * Spring import registrar that runs while bean definitions are loaded. It scans each
 * auto-configuration package for interfaces carrying @SoaServiceClient and registers each one
 * under its fully qualified name, using an instance supplier. The supplier builds a JDK dynamic
 * proxy: Object methods are answered locally, and every other call is handed to
 * RestClientUtils.invoke with the annotation's config. Nothing is registered unless the
 * application's auto-configuration packages are known.
 */
package com.calnevel.cloud.osoa.autoconfigure;

import com.calnevel.cloud.osoa.utils.RestClientUtils;
import com.odianyun.soa.client.annotation.SoaServiceClient;
import com.odianyun.soa.client.annotation.data.AnnotationBaseConfig;
import com.odianyun.soa.client.annotation.data.AnnotationMethodConfig;

import java.lang.reflect.Proxy;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.boot.autoconfigure.AutoConfigurationPackages;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Registers, for each interface annotated {@link SoaServiceClient} in the application's packages, a
 * bean whose calls go by POST through {@link RestClientUtils#invoke} to the service named by
 * {@code name()}, with the method name as path.
 */
public class SoaServiceClientRegistrar implements ImportBeanDefinitionRegistrar {
    /**
     * Both are passed through the constructor when Spring instantiates this registrar; classLoader
     * resolves the scanned class names and defines the proxy classes.
     */
    private final BeanFactory beanFactory;
    private final ClassLoader classLoader;

    public SoaServiceClientRegistrar(BeanFactory beanFactory, ClassLoader classLoader) {
        this.beanFactory = beanFactory;
        this.classLoader = classLoader;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void registerBeanDefinitions(AnnotationMetadata metadata, BeanDefinitionRegistry registry) {
        // AutoConfigurationPackages.get throws IllegalStateException when no package was
        // registered, so this check turns the registrar into a no-op in contexts without
        // @EnableAutoConfiguration or @AutoConfigurationPackage.
        if (!AutoConfigurationPackages.has(beanFactory)) {
            return;
        }
        // The inherited check accepts only independent concrete classes, so interfaces would be
        // dropped; this override accepts interfaces and rejects any annotated class.
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false) {
            @Override
            protected boolean isCandidateComponent(AnnotatedBeanDefinition beanDefinition) {
                return beanDefinition.getMetadata().isInterface();
            }
        };
        // Default filters are off (false above), so this annotation is the only include filter and
        // plain @Component classes are not picked up.
        scanner.addIncludeFilter(new AnnotationTypeFilter(SoaServiceClient.class));
        for (String basePackage : AutoConfigurationPackages.get(beanFactory)) {
            for (BeanDefinition candidate : scanner.findCandidateComponents(basePackage)) {
                // The unchecked cast lets the supplier lambda match RootBeanDefinition's typed
                // constructor; resolveClassName throws IllegalArgumentException if the class
                // cannot be loaded.
                Class<Object> type = (Class<Object>) ClassUtils.resolveClassName(candidate.getBeanClassName(), classLoader);
                // The bean name is the interface's binary name, e.g.
                // com.calnevel.cloud.osoa.OsoaTest$Svc; the supplier builds the proxy only when
                // the container creates the bean, not at scan time.
                registry.registerBeanDefinition(type.getName(), new RootBeanDefinition(type, () -> proxy(type)));
            }
        }
    }

    private Object proxy(Class<?> type) {
        // The annotation config is read once per proxy and captured by the handler for all later
        // calls; the scan filter ensures type carries @SoaServiceClient.
        AnnotationBaseConfig baseConfig = new AnnotationBaseConfig(type.getAnnotation(SoaServiceClient.class));
        SoaServiceClient client = baseConfig.getSoaServiceClient();
        return Proxy.newProxyInstance(classLoader, new Class<?>[]{type}, (proxy, method, args) -> {
            // The proxy also dispatches equals, hashCode and toString here, and answering them
            // locally keeps map use or logging from making remote calls: equals is identity, and
            // the default branch serves toString, e.g.
            // "com.jk.agg.service.soa.answer.AnswerService@answer-web".
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return type.getName() + "@" + client.name();
                }
            }
            // The version and argument names are null, and the method config holds only the method
            // name with a null timeout, so as OsoaTest checks, the args go as a JSON array body to
            // interfaceName/methodName under the class timeout. The generic return type lets
            // Map<String, String> decode with its parameters.
            return RestClientUtils.invoke(client.name(), client.interfaceName(), null, method, args,
                    method.getGenericReturnType(), new AnnotationMethodConfig(method.getName(), null), null,
                    RequestMethod.POST, baseConfig);
        });
    }
}

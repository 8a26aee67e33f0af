/*
 * Starts the Spring Boot application, rooted at package com.jk.agg for component scanning and
 * auto-configuration.
 */
package com.jk.agg;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class AggApplication {

    public static void main(String[] args) {
        SpringApplication.run(AggApplication.class, args);
    }
}

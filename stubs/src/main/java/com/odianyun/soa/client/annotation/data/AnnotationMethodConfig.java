// Stand-in for the outside SOA class of the same name (no registry serves it): only what this project uses.
package com.odianyun.soa.client.annotation.data;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class AnnotationMethodConfig {
    private final String path;
    private final Integer timeout;
}

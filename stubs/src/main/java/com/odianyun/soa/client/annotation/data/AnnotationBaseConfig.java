// Stand-in for the outside SOA class of the same name (no registry serves it): only what this project uses.
package com.odianyun.soa.client.annotation.data;

import com.odianyun.soa.client.annotation.SoaServiceClient;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class AnnotationBaseConfig {
    private final SoaServiceClient soaServiceClient;
}

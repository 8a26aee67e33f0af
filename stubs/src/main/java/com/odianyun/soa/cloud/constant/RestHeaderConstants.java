// Stand-in for the outside SOA class of the same name (no registry serves it): only what this project uses.
package com.odianyun.soa.cloud.constant;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

public interface RestHeaderConstants {
    /**
     * Headers of a call whose body is JSON.
     */
    HttpHeaders DEFAULT_HEADER = HttpHeaders.readOnlyHttpHeaders(jsonHeaders());

    static HttpHeaders jsonHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }
}

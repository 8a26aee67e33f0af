// Stand-in for the outside SOA class of the same name (no registry serves it): only what this project uses.
package com.odianyun.soa;

import lombok.Data;

@Data
public class OutputDTO<T> {
    private String code;
    private T data;
}

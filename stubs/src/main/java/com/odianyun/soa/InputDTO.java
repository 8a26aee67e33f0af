// Stand-in for the outside SOA class of the same name (no registry serves it): only what this project uses.
package com.odianyun.soa;

import lombok.Data;

@Data
public class InputDTO<T> {
    private T data;
}

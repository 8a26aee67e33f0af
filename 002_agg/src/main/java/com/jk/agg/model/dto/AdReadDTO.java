/*
 * Lombok @Data bean of the three keys that ad sources are matched on.
 */
package com.jk.agg.model.dto;

import lombok.Data;

@Data
public class AdReadDTO {
    private String adCode;
    private String pageCode;
    private Integer platform;
}

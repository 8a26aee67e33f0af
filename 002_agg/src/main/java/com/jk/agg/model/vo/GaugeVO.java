/*
 * Lombok @Data bean of one paper in the gauge list, identified by paperNo.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class GaugeVO {
    private Long id;
    private String paperNo;
    private String paperName;
    private String avatar;
    private Integer questionCount;
    private Integer useCount;
}

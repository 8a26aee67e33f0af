/*
 * Lombok @Data bean of one hospital item of HospitalBaseVO's data list, with its names, labels,
 * distance and rank.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class HospitalResultVO {
    private Long id;
    private Long branchId;
    private String orgName;
    private String shortName;
    private String logo;
    private String label;
    private String diseases;
    private Double distance;
    private String hospitalLevelName;
    private String hospitalNatureName;
    private String hospitalTypeName;
    private Integer orgRank;
    private String orgRankDesc;
}

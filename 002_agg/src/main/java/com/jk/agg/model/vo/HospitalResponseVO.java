/*
 * Lombok @Data bean of a hospital in the reply; it mirrors HospitalResultVO but uses hospitalId,
 * hospitalName, hospitalShortName, hospitalLogo and hospitalLabel for id, orgName, shortName, logo
 * and label.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class HospitalResponseVO {
    private Long hospitalId;
    private Long branchId;
    private String hospitalName;
    private String hospitalShortName;
    private String hospitalLogo;
    private String hospitalLabel;
    private String diseases;
    private Double distance;
    private String hospitalLevelName;
    private String hospitalNatureName;
    private String hospitalTypeName;
    private Integer orgRank;
    private String orgRankDesc;
}

/*
 * Lombok @Data bean of a doctor in the reply; it differs from DoctorResultVO only in having
 * hospitalDiseases and serviceNum where that has diseases and admissionNum.
 */
package com.jk.agg.model.vo;

import java.util.List;

import lombok.Data;

@Data
public class DoctorResponseVO {
    private String deptName;
    private String hospitalDiseases;
    private String hospitalName;
    private List<Object> openServiceInfos;
    private Integer openStatus;
    private Long partnerId;
    private String partnerName;
    private Integer recommendedStar;
    private Integer serviceNum;
    private String titleName;
}

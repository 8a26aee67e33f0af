/*
 * Lombok @Data bean of one doctor item of DoctorBaseVO's data list, with openServiceInfos kept as
 * untyped objects.
 */
package com.jk.agg.model.vo;

import java.util.List;

import lombok.Data;

@Data
public class DoctorResultVO {
    private String deptName;
    private String diseases;
    private String hospitalName;
    private List<Object> openServiceInfos;
    private Integer openStatus;
    private Long partnerId;
    private String partnerName;
    private Integer recommendedStar;
    private Integer admissionNum;
    private String titleName;
}

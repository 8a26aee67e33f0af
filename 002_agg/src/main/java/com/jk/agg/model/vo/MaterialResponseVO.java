/*
 * Lombok @Data ad material: advertisementType names the kind, and the nested bean of that kind
 * carries the data.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class MaterialResponseVO {
    private String advertisementType;
    private DoctorResponseVO doctor;
    private HospitalResponseVO hospital;
    private AssessmentResponseVO assessment;
    private QuestionResponseVO question;
    private ArticleResponseVO article;
}

/*
 * Lombok @Data bean of a paper's id, number, name, avatar, problem count and reply count.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class AssessmentResponseVO {
    private Long paperId;
    private String paperNo;
    private String paperName;
    private String avatar;
    private Integer problemCount;
    private Integer replyCount;
}

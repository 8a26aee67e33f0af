/*
 * Lombok @Data bean of one answer's ids, question title, abstract and account id.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class AnswerInfoVO {
    private Long answerId;
    private Long questionId;
    private String questionTitle;
    private String answerAbstract;
    private Long healthAccountId;
}

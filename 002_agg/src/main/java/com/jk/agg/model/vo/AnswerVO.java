/*
 * Lombok @Data pair of an answer's info and its health account info.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class AnswerVO {
    private AnswerInfoVO answerInfo;
    private HealthInfoVO healthInfo;
}

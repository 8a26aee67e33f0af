/*
 * Lombok @Data bean carrying only a question id.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class QuestionVO {
    private Long questionId;
}

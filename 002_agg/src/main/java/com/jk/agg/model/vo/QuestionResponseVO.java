/*
 * Lombok @Data bean of a question reply with the answer's content and the account's image and
 * title.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class QuestionResponseVO {
    private Long answerId;
    private Long questionId;
    private String questionTitle;
    private String answerContent;
    private Long healthAccountId;
    private String healthAccountImage;
    private String healthAccountTitle;
}

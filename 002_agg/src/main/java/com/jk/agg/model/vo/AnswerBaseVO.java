/*
 * Lombok @Data wrapper of a {"data":[...]} list of answers.
 */
package com.jk.agg.model.vo;

import java.util.List;

import lombok.Data;

@Data
public class AnswerBaseVO {
    private List<AnswerVO> data;
}

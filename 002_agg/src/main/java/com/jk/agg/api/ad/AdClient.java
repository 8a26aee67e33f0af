/*
 * POST /getAd contract: the JSON request body binds to QueryVO, and the reply type is left open as
 * Object.
 */
package com.jk.agg.api.ad;

import com.jk.agg.model.vo.QueryVO;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 信息流广告详情接口
 */
public interface AdClient {

    @PostMapping("/getAd")
    Object getAd(@RequestBody QueryVO queryVO);
}

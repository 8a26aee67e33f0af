/*
 * Serves ad detail requests under /ad/content as an AdClient implementation by handing the request
 * body straight to the aggregation service.
 */
package com.jk.agg.application.controller;

import com.jk.agg.api.ad.AdClient;
import com.jk.agg.model.vo.QueryVO;
import com.jk.agg.service.AdAggregationService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 信息流广告详情接口实现
 */
@RestController
@RequestMapping("/ad/content")
public class AdDetailController implements AdClient {
    @Resource
    public AdAggregationService adAggregationService;

    @Override
    public Object getAd(@RequestBody QueryVO queryVO) {
        // Null results, such as for a query without an id, pass through unchanged.
        return adAggregationService.getAdDetail(queryVO);
    }
}

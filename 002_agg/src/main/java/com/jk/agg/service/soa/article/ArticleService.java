/*
 * Client interface that the registrar turns into a proxy bean; each call posts [ids] as a JSON
 * array to article-web under interfaceName/queryArticleByIds.
 */
package com.jk.agg.service.soa.article;

import com.odianyun.soa.client.annotation.SoaServiceClient;

import io.swagger.annotations.Api;

import java.util.List;

/**
 * SOA服务层 - 文章服务, 返回 {"data":[...]} 的 JSON 文本
 **/
@Api("ArticleService")
@SoaServiceClient(name = "article-web", interfaceName = "com.jk.article.api.ArticleService")
public interface ArticleService {
    String queryArticleByIds(List<Long> ids);
}

/*
 * One user listed in an update, as parsed by ArticleUpdate.
 */
package com.ss.android.article.base.app;

public class UpdateUser 
{

    public long userId;
   
    public String screenName;
    
    public String avatarUrl;
}

/*
 * Supplies recent search suggestions from this authority and records only the queries, as
 * DATABASE_MODE_QUERIES selects.
 */
package com.miradex.iPushUi;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionAppProvider extends SearchRecentSuggestionsProvider {
    public SearchSuggestionAppProvider() {
        setupSuggestions("com.miradex.iPushUi.SearchSuggestionAppProvider", DATABASE_MODE_QUERIES);
    }   
}

/*
 * Declares Retrofit suspend endpoints for loyalty cards, recipes, recipe steps, search terms and
 * leaflet areas, plus a request to any URL. Each call parses the response body into its return
 * type.
 */
package com.tallerio.application.api

import com.tallerio.application.api.model.AreasResponse
import com.tallerio.application.api.model.RecipeStepResponse
import com.tallerio.application.api.model.RecipesResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface ApiService {

    /**
     * Paths that begin with "/" resolve against the host root of the base URL, while paths without
     * one, such as "recipes/recipes.json", are appended to the base URL's path.
     */
    @GET("/loyalty_cards/cards_andr.json")
    suspend fun getLoyaltyCards(): LoyaltyCardDefinition.LoyaltyCardDefinitionContainer

    @GET("recipes/recipes.json")
    suspend fun getRecipes(): RecipesResponse

    @GET("/searchInOffers.json")
    suspend fun getSearchTerms(): List<SearchTerm>

    @GET("recipes/{recipeId}/recipe.json")
    suspend fun getRecipeSteps(
        @Path(value = "recipeId") recipeId: String
    ): List<RecipeStepResponse>

    @GET("areas/{leafletId}.json")
    suspend fun getAreas(@Path(value = "leafletId") leafletId: String): AreasResponse

    @GET
    suspend fun fetchUrl(@Url url: String)

}

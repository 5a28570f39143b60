/*
 * Converts an AreasResponse into a list of AreaPage values, one per area and in the same order,
 * copying each page number and turning every coordinate's x1, y1, x2, y2 and link into an
 * AreaCoordinate.
 */
package com.cyvodex.ad

import com.tallerio.application.api.model.AreasResponse
import javax.inject.Inject

class AreaResponseMapper @Inject constructor() {
    fun map(input: AreasResponse): List<AreaPage> {
        return input.areas.map { areaResponse ->
            AreaPage(
                pageNumber = areaResponse.pageNumber,
                coordinates = areaResponse.coordinates.map {
                    AreaCoordinate(
                        x1 = it.x1,
                        y1 = it.y1,
                        x2 = it.x2,
                        y2 = it.y2,
                        link = it.link,
                    )
                },
            )
        }
    }
}

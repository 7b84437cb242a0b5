/*
 * Builds the FAQ text from the bundled asset faq.txt by filling its product-name, support-email,
 * terms and privacy placeholders. The values come from the injected app name and from
 * BsdClientRepository.
 */
package com.lormevio.data.storage

import android.content.Context
import com.lormevio.domain.AppContext
import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.repository.BsdClientRepository
import com.lormevio.domain.repository.FaqRepository
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Named
import net.bsdtelecom.BSDException

class FaqStorage @Inject constructor(
    @AppContext private val context: Context,
    @Named("AppName") val appName: String,
    private val bsdClientRepository: BsdClientRepository
): FaqRepository {

    @Throws(IOException::class, BSDException::class)
    override suspend fun getFaq(): String {
        val inputStream: InputStream = context.assets.open("faq.txt")
        val buffReader = inputStream.bufferedReader()
        // use closes the reader, and with it the asset stream, even if reading fails. The asset is
        // read before either repository call, so a missing file throws IOException first.
        val faq = buffReader.use {
            it.readText()
        }

        // If either lookup returns null, the method aborts with EmptyResultException instead of
        // leaving a placeholder unfilled.
        val urls = bsdClientRepository.getTermsConditionsLink() ?: throw EmptyResultException

        val mail = bsdClientRepository.getSupportEmail() ?: throw EmptyResultException

        // {Product_Privacy} is filled from conditionsLink. A placeholder that is absent from the
        // text is left untouched by replace.
        return faq
            .replace("{Product_Name}", appName)
            .replace("{Product_Email}", mail)
            .replace("{Product_Terms}", urls.termsLink)
            .replace("{Product_Privacy}", urls.conditionsLink)
    }


}

/*
 * Stateless helpers: a lookup of a quiz by id, a random draw of distinct quizzes from a pool, a
 * connectivity check through the system ConnectivityManager, and assembly of the learning-section
 * list from Android string resources. None of the functions keeps state between calls, so they can
 * be called in any order. Each takes all of its input as parameters and returns a new list or a
 * single value. A fresh Random is created on each draw.
 */
package com.selterix.nepallicencequiz

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.selterix.nepallicencequiz.models.LearnItem
import com.selterix.nepallicencequiz.models.Quiz
import java.util.ArrayList
import java.util.Random

object CommonMethods {
    /**
     * Scans in list order and returns the first quiz whose id equals the given one, so with
     * duplicate ids the earlier entry wins; an empty list or no match yields null.
     */
    fun filterQuizById(quizList: List<Quiz>, id: String): Quiz? {

        for (quiz in quizList) {
            if (id == quiz.id) {
                return quiz
            }
        }
        return null
    }

    /**
     * Draws quizzes at random positions and skips any already picked (compared by equals) until
     * the target count is reached, so the result holds no duplicates and its order is the draw
     * order.
     */
    fun getRandomXQuizzes(allQuizzes: List<Quiz>?, max: Int): List<Quiz> {

        val randomQuizzes = mutableListOf<Quiz>()

        // A null or empty pool returns an empty list; without this check, nextInt(0) below would
        // throw.
        if (allQuizzes == null || allQuizzes.isEmpty()) {
            return randomQuizzes
        }

        val random = Random()

        // never ask for more distinct quizzes than the list holds
        val target = minOf(max, allQuizzes.distinct().size)

        // Capping at the distinct count is what lets this loop end: a pool of 8 distinct quizzes
        // with max 20 stops at 8, while a pool of 50 with max 20 stops at 20. Repeated entries in
        // the pool only cost extra draws.
        do {

            val index = random.nextInt(allQuizzes.size)

            // contains is a linear scan, so each draw costs up to target comparisons; late in the
            // loop most draws hit quizzes already picked.
            if (!randomQuizzes.contains(allQuizzes[index])) {
                randomQuizzes.add(allQuizzes[index])
            }

        } while (randomQuizzes.size < target)

        return randomQuizzes
    }

    /**
     * Returns false when the connectivity service or its active network info is unavailable,
     * otherwise the connected state of that info.
     */
    fun hasActiveInternetConnection(context: Context): Boolean {
        val networkInfo = getNetworkInfo(context)
        return networkInfo?.isConnected ?: false
    }

    private fun getNetworkInfo(context: Context): NetworkInfo? {

        // The cast is to a nullable type, so a null service result passes through as null instead
        // of throwing.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        return connectivityManager?.activeNetworkInfo
    }

    /**
     * Builds the learn sections in a fixed order, each pairing an id string with a header from
     * string resources and the items of the matching string array; a null context gives an empty
     * list.
     */
    fun getLearnItemList(context: Context?): List<LearnItem> {

        val learnItems = ArrayList<LearnItem>()

        if (context == null) return learnItems

        val trafficLightsHeader = context.getString(R.string.traffic_signs)
        // Only this first entry is built with an empty item list and the extra true argument,
        // unlike every other entry.
        learnItems.add(LearnItem("trafic_lights", trafficLightsHeader, ArrayList(), true))

        val engineInfoHeader = context.getString(R.string.engine_info)
        // getStringArray throws if the resource is missing, so each array referenced here must
        // exist in the resources.
        val engineInfoList = context.resources.getStringArray(R.array.engine_info).toList()
        learnItems.add(LearnItem("engine_info", engineInfoHeader, engineInfoList))

        val gearInfoHeader = context.getString(R.string.gear_info)
        val gearInfoList = context.resources.getStringArray(R.array.gear_info).toList()
        learnItems.add(LearnItem("gear_info", gearInfoHeader, gearInfoList))

        val importantDatesHeader = context.getString(R.string.important_dates)
        val importantDatesList = context.resources.getStringArray(R.array.important_dates).toList()
        learnItems.add(LearnItem("important_dates", importantDatesHeader, importantDatesList))

        val numPlateInfoHeader = context.getString(R.string.num_plate_info)
        val numPlateList = context.resources.getStringArray(R.array.num_plate_info).toList()
        learnItems.add(LearnItem("num_plate_info", numPlateInfoHeader, numPlateList))

        val firstAidHeader = context.getString(R.string.first_aid)
        val firstAidList = context.resources.getStringArray(R.array.first_aid).toList()
        learnItems.add(LearnItem("first_aid", firstAidHeader, firstAidList))

        val timeFrameHeader = context.getString(R.string.time_frames)
        val timeFrameList = context.resources.getStringArray(R.array.time_frames).toList()
        learnItems.add(LearnItem("time_frames", timeFrameHeader, timeFrameList))

        val officeWorksHeader = context.getString(R.string.office_works)
        val officeWorkList = context.resources.getStringArray(R.array.office_works).toList()
        learnItems.add(LearnItem("office_works", officeWorksHeader, officeWorkList))

        val accidentInfoHeader = context.getString(R.string.accident_info)
        val accidentInfoList = context.resources.getStringArray(R.array.accident_info).toList()
        learnItems.add(LearnItem("accident_info", accidentInfoHeader, accidentInfoList))

        val overtakeHeader = context.getString(R.string.overtake)
        val overtakeList = context.resources.getStringArray(R.array.overtake).toList()
        learnItems.add(LearnItem("overtake", overtakeHeader, overtakeList))

        val punishmentsHeader = context.getString(R.string.punishments)
        val punishmentsHeaderList = context.resources.getStringArray(R.array.punishments).toList()
        learnItems.add(LearnItem("punishments", punishmentsHeader, punishmentsHeaderList))

        val payableAndFinesHeader = context.getString(R.string.payable_and_fines)
        val payableAndFinesHeaderList = context.resources.getStringArray(R.array.payable_and_fines).toList()
        learnItems.add(LearnItem("payable_and_fines", payableAndFinesHeader, payableAndFinesHeaderList))

        val roadInfoHeader = context.getString(R.string.road_info)
        val roadInfoHeaderList = context.resources.getStringArray(R.array.road_info).toList()
        learnItems.add(LearnItem("road_info", roadInfoHeader, roadInfoHeaderList))

        val trafficSignInfoHeader = context.getString(R.string.traffic_sign_info)
        val trafficSigninfoList = context.resources.getStringArray(R.array.traffic_sign_info).toList()
        learnItems.add(LearnItem("traffic_sign_info", trafficSignInfoHeader, trafficSigninfoList))

        val vehicleLightInfoHeader = context.getString(R.string.vehicle_light_info)
        val vehicleLightInfoList = context.resources.getStringArray(R.array.vehicle_light_info).toList()
        learnItems.add(LearnItem("vehicle_light_info", vehicleLightInfoHeader, vehicleLightInfoList))

        val trafficLightInfoHeader = context.getString(R.string.traffic_light_info)
        val trafficLightInfoList = context.resources.getStringArray(R.array.traffic_light_info).toList()
        learnItems.add(LearnItem("traffic_light_info", trafficLightInfoHeader, trafficLightInfoList))

        val licenceNotEligibleHeader = context.getString(R.string.licence_not_eligible)
        val licenceNotEligibleList = context.resources.getStringArray(R.array.licence_not_eligible).toList()
        learnItems.add(LearnItem("licence_not_eligible", licenceNotEligibleHeader, licenceNotEligibleList))

        val sideInfoHeader = context.getString(R.string.side_info)
        val sideInfoList = context.resources.getStringArray(R.array.side_info).toList()
        learnItems.add(LearnItem("side_info", sideInfoHeader, sideInfoList))

        val bikePartsInfoHeader = context.getString(R.string.bike_parts_info)
        val bikePartsInfoList = context.resources.getStringArray(R.array.bike_parts_info).toList()
        learnItems.add(LearnItem("bike_parts_info", bikePartsInfoHeader, bikePartsInfoList))

        val trialImportantIssuesHeader = context.getString(R.string.trial_important_issues)
        val trialImportantIsuesList = context.resources.getStringArray(R.array.trial_important_issues).toList()
        learnItems.add(LearnItem("trial_important_issues", trialImportantIssuesHeader, trialImportantIsuesList))

        // Holds 20 entries, one per section, in the order they were added above.
        return learnItems
    }
}

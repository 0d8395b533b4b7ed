/*
 * Renders a single-choice survey question: a header, one selectable pill per listed option and,
 * when the model allows it, an "other" option with free text. Which listed pill is highlighted
 * comes only from the answer passed in. The component keeps just one local flag, for whether the
 * other option is open. Every tap or keystroke is reported through onAnswer, so the caller must
 * pass the new Answer back in before any highlight or text changes. The preview functions wrap the
 * question in the survey theme with fixed sample data and two colour sets.
 */
package io.intercom.android.sdk.survey.ui.questiontype.choice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.survey.SurveyUiColors
import io.intercom.android.sdk.survey.ValidationError
import io.intercom.android.sdk.survey.model.SurveyCustomization
import io.intercom.android.sdk.survey.model.SurveyData
import io.intercom.android.sdk.survey.toSurveyUiColors
import io.intercom.android.sdk.survey.ui.IntercomSurveyTheme
import io.intercom.android.sdk.survey.ui.components.QuestionHeader
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.utilities.getAccessibleBorderColor
import io.intercom.android.sdk.utilities.getAccessibleColorOnWhiteBackground
import java.util.UUID

@Composable
internal fun SingleChoiceQuestion(
    singleChoiceQuestionModel: SurveyData.Step.Question.SingleChoiceQuestionModel,
    answer: Answer? = Answer.NoAnswer.InitialNoAnswer,
    onAnswer: (Answer) -> Unit,
    colors: SurveyUiColors,
    validationError: ValidationError
) {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // This flag is not derived from answer. It survives recomposition but resets if the
        // composable leaves the composition. Picking a listed option sets it back to false.
        val otherOptionSelectionState = remember {
            mutableStateOf(false)
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            QuestionHeader(
                title = singleChoiceQuestionModel.title,
                isRequired = singleChoiceQuestionModel.isRequired,
                validationError = validationError
            )
            Spacer(modifier = Modifier.height(16.dp))

            singleChoiceQuestionModel.options.forEach { option ->
                Spacer(modifier = Modifier.height(8.dp))

                // A pill is selected only when answer is a SingleAnswer whose string equals this
                // option exactly. For example, SingleAnswer("Option 2") highlights only the second
                // pill, while null or any NoAnswer highlights none. If two options share the same
                // string, both highlight.
                val selected = answer is Answer.SingleAnswer && answer.answer == option

                // A selected pill uses the button colour adjusted for contrast on white, and an
                // unselected one uses the theme surface. The border colour is then derived from
                // that background, so both change together with selection.
                val backgroundColor = if (selected) getAccessibleColorOnWhiteBackground(colors.button) else MaterialTheme.colors.surface
                val borderColor = getAccessibleBorderColor(backgroundColor)
                val borderWidth = if (selected) 2.dp else 1.dp

                // The click clears the other flag before reporting, so the other option closes
                // whenever a listed option is chosen.
                ChoicePill(
                    isSelected = selected,
                    onClick = { option ->
                        otherOptionSelectionState.value = false
                        onAnswer(Answer.SingleAnswer(option))
                    },
                    text = option,
                    borderColor = borderColor,
                    borderWidth = borderWidth,
                    backgroundColor = backgroundColor,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                )
            }
            if (singleChoiceQuestionModel.includeOther) {
                Spacer(modifier = Modifier.height(8.dp))
                // Unlike the listed pills, the other option's highlight depends only on the local
                // flag, not on answer.
                val selected = otherOptionSelectionState.value
                val backgroundColor = if (selected) getAccessibleColorOnWhiteBackground(colors.button) else MaterialTheme.colors.surface
                val borderColor = getAccessibleBorderColor(backgroundColor)
                val borderWidth = if (selected) 2.dp else 1.dp

                // The text field shows the string held by any SingleAnswer and is empty for null
                // or NoAnswer. Typing "abc" sends SingleAnswer("abc"), which comes back here as
                // the field's value.
                val otherOptionText = if (answer is Answer.SingleAnswer) answer.answer else ""
                // Tapping sends ResetNoAnswer first and then toggles the flag, so both opening and
                // closing the other option clear any earlier answer.
                OtherOption(
                    isSelected = selected,
                    colors = colors,
                    textFieldValue = otherOptionText,
                    onClick = {
                        onAnswer(Answer.NoAnswer.ResetNoAnswer)
                        otherOptionSelectionState.value = !otherOptionSelectionState.value
                    },
                    onTextChange = { text -> onAnswer(Answer.SingleAnswer(text)) },
                    borderColor = borderColor,
                    borderWidth = borderWidth,
                    backgroundColor = backgroundColor,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
    }
}

/**
 * The sample has four options with "Option 2" preselected and no other option. onAnswer ignores
 * every event, so the selection never changes.
 */
@Composable
internal fun SingleChoiceQuestionPreview(surveyUiColors: SurveyUiColors) {
    IntercomSurveyTheme {
        SingleChoiceQuestion(
            singleChoiceQuestionModel = SurveyData.Step.Question.SingleChoiceQuestionModel(
                id = UUID.randomUUID().toString(),
                title = listOf(Block.Builder().withText("Question title")),
                isRequired = true,
                options = listOf("Option 1", "Option 2", "Option 3", "Option 4"),
                includeOther = false
            ),
            answer = Answer.SingleAnswer("Option 2"),
            onAnswer = {},
            colors = surveyUiColors,
            validationError = ValidationError.NoValidationError
        )
    }
}

@Composable
internal fun SingleChoiceQuestionPreviewDark() {
    // The default survey colours are copied with only the button colour replaced by blue.
    SingleChoiceQuestionPreview(
        toSurveyUiColors(
            SurveyCustomization()
        ).copy(button = Color.Blue)
    )
}

@Composable
internal fun SingleChoiceQuestionPreviewLight() {
    // This preview uses the default survey colours unchanged.
    SingleChoiceQuestionPreview(toSurveyUiColors(SurveyCustomization()))
}

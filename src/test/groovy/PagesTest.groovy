/*
 * Starts one application context for the class, then renders pages through Start.render from the
 * example inputs, some altered per test, and asserts on fragments of the HTML. Inputs are varied
 * with Groovy map addition, which yields a new map whose top-level keys such as params, user and
 * roles replace the example's. InvalidDownload wraps a record's fields with a binding result so
 * the form sees field errors.
 */
import org.junit.BeforeClass
import org.junit.Test
import org.springframework.validation.Errors
import org.springframework.validation.MapBindingResult
import org.springframework.web.context.WebApplicationContext

/**
 * Renders each page through the start, from the example inputs, and checks what the page's
 * branches, tags and links make of them.
 */
class PagesTest {
    /**
     * Set once in startApplication before any test runs and shared by every render; each render
     * binds and resets its own request.
     */
    static WebApplicationContext context

    @BeforeClass
    static void startApplication() {
        context = Start.startApplication()
    }

    static Map example(String name) {
        new GroovyShell().evaluate(new File("examples/${name}.groovy"))
    }

    static String render(String view, Map input) {
        Start.render(context, view, input)
    }

    @Test
    void downloadFormFillsTheFieldsAndEmbedsTheMetadataRecords() {
        // The example's date is parsed as 04:42:02 UTC, so with the default zone moved to Sydney
        // the expected 2014-12-09T04:42:02Z shows the form formats in UTC and not in the JVM's
        // zone. The finally restores the previous zone even when rendering throws.
        def serverZone = TimeZone.default
        TimeZone.default = TimeZone.getTimeZone('Australia/Sydney')
        def html
        try {
            html = render('download/_form', example('download_form'))
        } finally {
            TimeZone.default = serverZone
        }
        assert html.contains('var metadataRecords = [{"uri":"http://localhost:8080/metadata/birds","title":"Birds & bats"}];')
        assert html.contains("\$.getJSON('/download/checkMetadataUri'")
        assert html.contains('<label class="control-label" for="description">Description (use markdown if formatting is required)</label>')
        assert html.contains('value="Bird sightings &lt;2014&gt;"')
        assert html.contains('value="2014-12-09T04:42:02Z" readonly="readonly"')
        assert !html.contains('control-group error')
    }

    @Test
    void downloadFormMarksTheFieldsThatFailedValidation() {
        def input = example('download_form')
        // One rejected field, fileUri, so only its control group gets the error class while
        // metadataUri's stays plain.
        def errors = new MapBindingResult(input.model.downloadInstance, 'downloadInstance')
        errors.rejectValue('fileUri', 'invalid')
        input.model.downloadInstance = new InvalidDownload(fields: input.model.downloadInstance, errors: errors)
        def html = render('download/_form', input)
        assert html.contains('<div class="control-group error required">\n    <label class="control-label" for="fileUri">')
        assert html.contains('<div class="control-group ">\n    <label class="control-label" for="metadataUri">')
    }

    @Test
    void adminArtifactsKeepTheSortInTheToggleAndTheDeprecatedFlagInTheHeaders() {
        def html = render('admin/projectArtifacts', example('admin_projectArtifacts'))
        assert html.contains('<h1>Birds artifacts</h1>')
        assert html.contains('<a href="/admin/editProject?projectId=7" class="btn btn-small"><i class="icon-edit"></i> Edit project</a>')
        // The toggle drops includeDeprecated but keeps sort and order from params, while the
        // header already sorted by name keeps includeDeprecated=true and flips asc to desc.
        assert html.contains('<a href="/admin/projectArtifacts?projectId=7&amp;sort=name&amp;order=asc"><i class="icon-eye-close"></i> Hide deprecated artifacts')
        assert html.contains('<th class="sortable sorted asc" ><a href="/admin/projectArtifacts?projectId=7&amp;includeDeprecated=true&amp;sort=name&amp;order=desc">Filename</a></th>')
        assert html.contains('<td class="artifact-summary">Sightings &lt;2014&gt;</td>')
        assert html.contains('<td>0</td>\n                <td>true</td>')
        assert html.contains('<form action="/admin/deleteProjectArtifact" method="post" name="delete-12"')
        assert html.contains('<a href="/projects/Birds/files/birds-2014.csv" class="btn btn-mini" rel="nofollow">')
    }

    @Test
    void adminArtifactsWithoutParamsOfferToShowTheDeprecatedOnes() {
        // With params emptied no sort is current, so the toggle offers to show deprecated
        // artifacts and the Filename header links with ascending order.
        def input = example('admin_projectArtifacts') + [params: [:]]
        def html = render('admin/projectArtifacts', input)
        assert html.contains('<a href="/admin/projectArtifacts?projectId=7&amp;includeDeprecated=true"><i class="icon-eye-open"></i> Show deprecated artifacts')
        assert html.contains('<a href="/admin/projectArtifacts?projectId=7&amp;sort=name&amp;order=asc">Filename</a>')
    }

    @Test
    void artifactListForASignedInUser() {
        def html = render('project/artifactList', example('project_artifactList'))
        assert html.contains('<link rel="alternate" type="application/atom+xml" href="http://localhost:8080/projects/Birds/feed"/>')
        assert html.contains('<a href="/projects/Birds?includeDeprecated=true&amp;sort=fileSize&amp;order=desc"><i class="icon-eye-open"></i> Show deprecated artifacts')
        assert html.contains('<th class="span2 sortable sorted desc" ><a href="/projects/Birds?sort=fileSize&amp;order=asc">Size</a></th>')
        assert html.contains('<td><a href="/projects/Birds/artifacts/birds%20%26%20bats.zip">birds &amp; bats.zip</a></td>')
        assert html.contains('<th style="width: 76px"></th>')
        assert !html.contains('Manage artifacts') && !html.contains('Edit</a>')
    }

    @Test
    void adminOnlyPartsFollowTheSignedInRoles() {
        // Adding ROLE_ADMIN brings the Manage artifacts and Edit buttons and widens the action
        // column from 76px to 116px.
        def admin = example('project_artifactList') + [roles: ['ROLE_ADMIN']]
        def html = render('project/artifactList', admin)
        assert html.contains('<a href="/admin/projectArtifacts?projectId=7" class="btn btn-small"><i class="icon-wrench"></i> Manage artifacts</a>')
        assert html.contains('<a href="/admin/editProjectArtifact?projectId=7&amp;artifactId=11" class="btn btn-small"><i class="icon-edit"></i> Edit</a>')
        assert html.contains('<th style="width: 116px"></th>')

        // With user null the start sets no principal, so neither the deprecated toggle nor any
        // admin part renders.
        def nobody = example('project_artifactList') + [user: null, roles: []]
        html = render('project/artifactList', nobody)
        assert !html.contains('deprecated artifacts') && !html.contains('Manage artifacts')
        assert html.contains('<th style="width: 76px"></th>')

        def user = example('project_artifactDetails') + [roles: []]
        assert !render('project/artifactDetails', user).contains('/admin/editProjectArtifact')
    }

    @Test
    void sizesAreShownInHumanUnits() {
        def input = example('project_artifactList')
        // Sizes straddle each unit step: 1023 stays in bytes, 1024 gives 1.0 KB, 1536 gives 1.5
        // KB, and 4096 TiB stays in TB, the last unit, printing 4096.0 TB. withIndex pairs each
        // size with its position, used as id and in the name.
        input.model.artifacts = [1023, 1024, 1536, 5 * 1024L ** 4, 4096 * 1024L ** 4].withIndex().collect { size, id ->
            [id: id, name: "file-${id}", fileSize: size]
        }
        def sizes = (render('project/artifactList', input) =~ /<td>([^<]*(?:bytes|B))<\/td>/).collect { it[1] }
        assert sizes == ['1023 bytes', '1.0 KB', '1.5 KB', '5.0 TB', '4096.0 TB']
    }

    @Test
    void artifactDetailsBuildTheAbsoluteDownloadUrlOnce() {
        def html = render('project/artifactDetails', example('project_artifactDetails'))
        assert html.contains('<title>Birds / birds-2014.csv | Downloads</title>')
        // The absolute URL appears three times as written; the QR code source carries it
        // percent-encoded, so that occurrence does not add to the count.
        assert html.count('http://localhost:8080/projects/Birds/files/birds-2014.csv') == 3
        assert html.contains('src="/qrcode/url?u=http%3A%2F%2Flocalhost%3A8080%2Fprojects%2FBirds%2Ffiles%2Fbirds-2014.csv&amp;size=150"')
        assert html.contains('<h1>Bird sightings</h1>\n<p>One row per <em>sighting</em>.</p>')
        assert html.contains('<span class="label">sightings</span>')
        assert html.contains('<a href="/admin/editProjectArtifact?artifactId=11" class="btn"><i class="icon-edit"></i> Edit</a>')
    }
}

/** A download record whose validation failed: its fields, and the errors the form marks. */
class InvalidDownload {
    Map fields
    Errors errors

    /**
     * Answers any name from fields, giving null for a key not there instead of throwing
     * MissingPropertyException.
     */
    def propertyMissing(String name) { fields[name] }
}

/**
 * The URL mappings that the pages link through: the named mappings that the link: and feed: tags,
 * g:link and g:sortableColumn name, and the default controller/action/id mapping.
 */
class UrlMappings {
    static mappings = {
        name projectByName: "/projects/$projectName" {
            controller = 'project'
            action = 'artifactList'
        }
        name artifactDetailsByName: "/projects/$projectName/artifacts/$file" {
            controller = 'project'
            action = 'artifactDetails'
        }
        name downloadByFile: "/projects/$projectName/files/$file" {
            controller = 'download'
            action = 'downloadFile'
        }
        name feedByProjectName: "/projects/$projectName/feed" {
            controller = 'project'
            action = 'feed'
        }
        "/$controller/$action?/$id?"()
    }
}

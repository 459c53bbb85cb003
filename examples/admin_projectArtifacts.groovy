// Input for admin/projectArtifacts: a project with two artifacts, one deprecated, listed with
// deprecated artifacts shown and sorted by name; an admin is signed in.
def project = [id: 7, name: 'Birds', description: 'Bird sightings, *checked* by volunteers.']
[
    model: [
        projectInstance: project,
        artifacts: [
            [id: 11, project: project, name: 'birds-2014.csv', fileSize: 52428800, summary: 'Sightings <2014>',
             dateCreated: Date.parse('yyyy-MM-dd HH:mm:ss', '2014-12-09 04:42:02'), downloadCount: 42, deprecated: false],
            [id: 12, project: project, name: 'birds-2013.csv', fileSize: 2048, summary: 'Sightings 2013',
             dateCreated: Date.parse('yyyy-MM-dd HH:mm:ss', '2013-12-31 23:00:00'), downloadCount: null, deprecated: true]
        ]
    ],
    params: [includeDeprecated: 'true', sort: 'name', order: 'asc'],
    actionName: 'projectArtifacts',
    user: 'admin@example.org',
    roles: ['ROLE_ADMIN']
]
